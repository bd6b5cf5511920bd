/*
 * Drives the wallet screens under Robolectric against a test backend seeded with the "wallet" data
 * set. Each test logs in, opens the fourth tab of MainActivity and taps into
 * WalletEditionTwoActivity, then waits for the first page of bills and the balance. From there the
 * tests go through the filter dialogs, the withdrawal form and its success screen, and the invoice
 * list, asserting on view and dialog text. Tests also read or edit the backend's JSON to set up or
 * check state. Each next screen is built from the intent the previous one recorded, so every step
 * depends on the click before it having started that activity.
 */
package com.telriro;

import static com.telriro.MessagesTabTest.row;
import static com.telriro.MessagesTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.Backend;

import com.google.gson.JsonObject;
import com.telriro.util.view.refreshrecyclerviewutils.RefreshRecyclerView;
import com.telriro.view.find.WalletEditionTwoActivity;
import com.telriro.view.personal.InvoiceListActivity;
import com.telriro.view.personal.MakeOutInvoiceActivity;
import com.telriro.view.personal.NewWithdrawalsActivity;
import com.telriro.view.personal.WallatCertificationActivity;
import com.telriro.view.personal.WithdrawalSuccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The wallet, opened from the "我的" tab of MainActivity: balance, bills, filters, withdrawal, invoices. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Kept so tests can inject failures through its failing map and edit seeded records through
     * array("wallets"), both before and after the wallet loads.
     */
    private Backend backend;
    private WalletEditionTwoActivity wallet;
    private RefreshRecyclerView bills;

    @Before
    public void setUp() throws Exception {
        // Tests that change seeded data, such as is_auth, do so after this and before openWallet,
        // so the wallet's first load already sees the change.
        backend = TestBackend.start("wallet");
    }

    /**
     * Sets wallet and bills, which count() and openDialog read, so every test must call this
     * first; tab index 3 is the tab holding the wallet entry.
     */
    private void openWallet() throws Exception {
        MainActivity main = MessagesTabTest.loggedInMain();
        MessagesTabTest.openTab(main, 3);
        main.findViewById(R.id.id_fl_my_wallet_mpi).performClick();
        wallet = next(main, WalletEditionTwoActivity.class);
        bills = wallet.findViewById(R.id.id_rrv_wallet_home_we);
        // Waiting for both 20 rows and the 1000.00 balance means every test starts from a fully
        // loaded first page, and later counts (22, 11, 1) are measured against it.
        TestBackend.waitFor(() -> count() == 20 && "1000.00".equals(shown(wallet, R.id.id_tv_amount_wet)));
    }

    /** Builds the activity that the given one started last, after checking its class. */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so a second call for the same
        // click finds nothing or a later intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist and
        // whatever it loads on start has been requested before the caller waits.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private int count() {
        // Counts adapter items, which is what the list holds, not what is on screen.
        return bills.mRecyclerView.getAdapter().getItemCount();
    }

    private static String shown(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String shown(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Dialog openDialog(int id) {
        wallet.findViewById(id).performClick();
        // Returns the most recently shown dialog, which is an older one if the click shows nothing
        // new; the date test relies on this to prove the same dialog is shown again.
        return ShadowDialog.getLatestDialog();
    }

    private static String day(int monthsAgo) {
        // Calendar.add clamps to the month's end, e.g. 2024.05.31 minus 3 months gives 2024.02.29,
        // matching how the wallet's period label is computed in the period test.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -monthsAgo);
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(calendar.getTime());
    }

    @Test
    public void balanceAndBillsShowAndScrollingLoadsMore() throws Exception {
        openWallet();
        assertEquals("含不可结算金额20.00", shown(wallet, R.id.id_tv_unsettled_amount_wet));
        assertEquals("3000.00", shown(wallet, R.id.id_tv_earn_wet));
        assertEquals("2000.00", shown(wallet, R.id.id_tv_spend_wet));
        assertEquals("购买课程", text(row(bills, 0), R.id.id_tv_title_wet));
        // The order-count label stays empty until a single month is chosen, as the screening test
        // shows once it reads "1笔订单".
        assertEquals("", shown(wallet, R.id.id_tv_wallet_order));

        // Scrolling 5000 px reaches the end of the list, which makes it request the next page;
        // that page adds two rows, hence 22.
        bills.mRecyclerView.scrollBy(0, 5000);
        TestBackend.waitFor(() -> count() == 22);
        assertEquals("直播收益", text(row(bills, 21), R.id.id_tv_title_wet));

        // a failed reload stops the spinner and keeps the bills
        backend.failing.put("/api/api/account/detail/list", 500);
        // refresh() asks for the first page again while the list endpoint answers 500; the count
        // staying at 22 shows the failure leaves the loaded rows in place.
        bills.refresh();
        // The wait is on the spinner, not the count, because the count never changes on this
        // failure.
        TestBackend.waitFor(() -> !((SwipeRefreshLayout) bills.findViewById(R.id.id_srl_refresh_rrv)).isRefreshing());
        assertEquals(22, count());
    }

    @Test
    public void screeningReloadsTheBillsWithTypeMonthAndPeriod() throws Exception {
        openWallet();
        Dialog types = openDialog(R.id.id_tv_wallet_screening);
        RecyclerView grid = types.findViewById(R.id.id_rv_choice_type_list);
        // The grid is measured and laid out by hand because findViewHolderForAdapterPosition
        // returns null for rows that were never laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        // Position 2 is the type whose label the screening button then shows, "收入".
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        types.findViewById(R.id.id_tv_screen_sure).performClick();
        assertFalse(types.isShowing());
        assertEquals("收入", shown(wallet, R.id.id_tv_wallet_screening));
        TestBackend.waitFor(() -> count() == 11);
        assertEquals("课程分销收益", text(row(bills, 0), R.id.id_tv_title_wet));

        Dialog dates = openDialog(R.id.id_tv_wallet_date);
        ((DatePicker) dates.findViewById(R.id.id_dp_data_picker_month)).updateDate(2024, 2, 10);
        dates.findViewById(R.id.id_tv_screen_sure).performClick();
        assertEquals("2024.03", shown(wallet, R.id.id_tv_wallet_date));
        TestBackend.waitFor(() -> count() == 1);
        assertEquals("收入  ¥120.00", shown(wallet, R.id.id_tv_wallet_settlement));
        assertEquals("1笔订单", shown(wallet, R.id.id_tv_wallet_order));

        // Same instance: reopening the date filter shows the existing dialog rather than building
        // a new one, so its views keep their earlier state.
        assertTrue(openDialog(R.id.id_tv_wallet_date) == dates);
        // Switching to the time-slot mode and choosing the last three months labels the range from
        // day(3) to day(0); that range has no bills, so the blank page shows.
        dates.findViewById(R.id.id_tv_time_slot).performClick();
        dates.findViewById(R.id.id_rb_nearly_three).performClick();
        dates.findViewById(R.id.id_tv_screen_sure).performClick();
        assertEquals(day(3) + " - " + day(0), shown(wallet, R.id.id_tv_wallet_date));
        TestBackend.waitFor(() -> wallet.findViewById(R.id.id_utils_blank_page).getVisibility() == View.VISIBLE);
        assertEquals(0, count());

        // Not reassigned because the dialog was shown to be reused; dates still refers to it.
        openDialog(R.id.id_tv_wallet_date);
        dates.findViewById(R.id.id_rb_all_time).performClick();
        dates.findViewById(R.id.id_tv_screen_sure).performClick();
        assertEquals("全部日期", shown(wallet, R.id.id_tv_wallet_date));
        // Back to 11, the count seen with only the type chosen, so clearing the date keeps the
        // type filter.
        TestBackend.waitFor(() -> count() == 11);
    }

    @Test
    public void aChosenPeriodKeepsWithinAYearAndNotPastToday() throws Exception {
        openWallet();
        Dialog dates = openDialog(R.id.id_tv_wallet_date);
        dates.findViewById(R.id.id_tv_time_slot).performClick();
        dates.findViewById(R.id.id_fl_start_time).performClick();
        DatePicker start = dates.findViewById(R.id.id_dp_data_picker_start_time);
        assertEquals(View.VISIBLE, start.getVisibility());

        // Picking a start moves the end one year later, 2023-01-15 to 2024-01-15; the dialog uses
        // dashes while the wallet label uses dots.
        start.updateDate(2023, 0, 15);
        assertEquals("2023-01-15", shown(dates, R.id.id_tv_start_time));
        assertEquals("2024-01-15", shown(dates, R.id.id_tv_end_time));
        dates.findViewById(R.id.id_tv_screen_sure).performClick();
        assertEquals("2023.01.15 - 2024.01.15", shown(wallet, R.id.id_tv_wallet_date));
        TestBackend.waitFor(() -> count() == 12);

        // The same dialog comes back, so start still points at its picker.
        openDialog(R.id.id_tv_wallet_date);
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 2);
        // A start two months ahead is pulled back to today, as the start field shows day(0) with
        // dashes.
        start.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        assertEquals(day(0).replace('.', '-'), shown(dates, R.id.id_tv_start_time));
    }

    @Test
    public void withdrawalShowsItsPromptsAndTheSuccessAmounts() throws Exception {
        openWallet();
        wallet.findViewById(R.id.id_fl_withdrawal_wet).performClick();
        NewWithdrawalsActivity withdrawal = next(wallet, NewWithdrawalsActivity.class);
        assertEquals("可提现金额 ¥1000.00", shown(withdrawal, R.id.id_tv_wallet_money_nwa));
        // The tap is retried inside the wait, since the first one may come before the billing data
        // has loaded and no dialog is shown then.
        TestBackend.waitFor(() -> {
            withdrawal.findViewById(R.id.id_tv_billing_info_nwa).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog billing = ShadowDialog.getLatestDialog();
        assertEquals("开票信息", shown(billing, R.id.id_tv_info_title));
        String content = shown(billing, R.id.id_tv_billing_content);
        assertTrue(content.startsWith("测试科技有限公司\n\n统一信用代码: 91110000123456789X"));
        // Copy puts exactly the dialog's content text on the clipboard and shows a toast.
        billing.findViewById(R.id.id_tv_copy_information).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(content, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        billing.findViewById(R.id.id_iv_info_delete).performClick();
        assertFalse(billing.isShowing());

        // The express dialog uses the same layout ids as the billing one for title and copy.
        withdrawal.findViewById(R.id.id_tv_express_info_nwa).performClick();
        Dialog express = ShadowDialog.getLatestDialog();
        assertEquals("快递信息", shown(express, R.id.id_tv_info_title));
        assertEquals("收件人：王五", shown(express, R.id.id_tv_name_dbe));
        express.findViewById(R.id.id_tv_copy_information).performClick();
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("13900000000 (仅限发票收件使用)"));

        EditText amount = withdrawal.findViewById(R.id.id_et_amount_nwa);
        // 5000 exceeds the 1000.00 balance, so a toast shows and the form stays open.
        amount.setText("5000");
        withdrawal.findViewById(R.id.id_tv_withdrawal_nwa).performClick();
        TestBackend.waitFor(() -> "提现金额超出可提现余额".equals(ShadowToast.getTextOfLatestToast()));

        amount.setText("100");
        withdrawal.findViewById(R.id.id_tv_withdrawal_nwa).performClick();
        // A valid amount finishes the form and starts the success screen, whose intent is still
        // recorded on the form.
        TestBackend.waitFor(withdrawal::isFinishing);
        WithdrawalSuccessActivity success = next(withdrawal, WithdrawalSuccessActivity.class);
        assertEquals("招商银行(8888)", shown(success, R.id.id_tv_collection_account));
        assertEquals("¥100.00", shown(success, R.id.id_tv_withdrawal_amount));
        assertEquals("¥94.00", shown(success, R.id.id_tv_actual_arrival));
        // The wallet, still alive under the finished form, reloads its balance: 1000.00 - 100 =
        // 900.00.
        TestBackend.waitFor(() -> "900.00".equals(shown(wallet, R.id.id_tv_amount_wet)));
        success.findViewById(R.id.id_tv_back_to_wallet).performClick();
        assertTrue(success.isFinishing());
    }

    @Test
    public void withoutCertificationTheBankInfoPromptOpensCertification() throws Exception {
        ((JsonObject) backend.array("wallets").get(0)).addProperty("is_auth", 0);
        openWallet();
        wallet.findViewById(R.id.id_fl_withdrawal_wet).performClick();
        NewWithdrawalsActivity withdrawal = next(wallet, NewWithdrawalsActivity.class);
        ((EditText) withdrawal.findViewById(R.id.id_et_amount_nwa)).setText("100");
        withdrawal.findViewById(R.id.id_tv_withdrawal_nwa).performClick();
        // With an uncertified account the tap shows a prompt instead of withdrawing.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.id_tv_perfect_bii).performClick();
        // Completing information starts the certification screen while the prompt stays open.
        assertEquals(WallatCertificationActivity.class.getName(), shadowOf(withdrawal).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prompt.isShowing());
        // The backend amount is still 1000.00, so no withdrawal was recorded.
        assertEquals("1000.00", ((JsonObject) backend.array("wallets").get(0)).get("amount").getAsString());
    }

    @Test
    public void invoiceListShowsItsStatesAndTheNoticesShow() throws Exception {
        openWallet();
        wallet.findViewById(R.id.id_fl_we_draw_bill_wet).performClick();
        InvoiceListActivity invoices = next(wallet, InvoiceListActivity.class);
        RefreshRecyclerView list = invoices.findViewById(R.id.id_rrv_invoice_ila);
        TestBackend.waitFor(() -> list.mRecyclerView.getAdapter().getItemCount() == 1);
        View order = row(list, 0);
        assertEquals("课程", text(order, R.id.id_tv_goods_name_ei));
        assertEquals("2024-03-05", text(order, R.id.id_tv_create_time_ei));
        // The row is fetched again after the click because the adapter may have bound a new view
        // for it.
        order.performClick();
        assertTrue(((android.widget.CheckBox) row(list, 0).findViewById(R.id.id_ch_invoice_selected)).isChecked());

        invoices.findViewById(R.id.id_tv_invoiced_ila).performClick();
        TestBackend.waitFor(() -> list.mRecyclerView.getAdapter().getItemCount() == 2);
        assertEquals("已开", text(row(list, 0), R.id.id_tv_is_invoicing_ei));
        assertEquals("审核中", text(row(list, 1), R.id.id_tv_is_invoicing_ei));
        // Rows under review hide their checkbox, so they cannot be selected for invoicing.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.id_ch_invoice_selected).getVisibility());

        invoices.findViewById(R.id.id_tv_make_out_invoice_ila).performClick();
        MakeOutInvoiceActivity makeOut = next(invoices, MakeOutInvoiceActivity.class);
        // The tap is retried until the notice shows loaded content, since an early tap may come
        // before that content has loaded.
        TestBackend.waitFor(() -> {
            makeOut.findViewById(R.id.id_tv_billing_notice_moi).performClick();
            return "开票金额为实付金额".equals(shown(ShadowDialog.getLatestDialog(), R.id.id_tv_dialog_content));
        });
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("开票须知", shown(notice, R.id.id_tv_dialog_text));
        assertEquals("我知道了", shown(notice, R.id.id_tv_dialog_button));
        notice.findViewById(R.id.id_tv_dialog_button).performClick();
        assertFalse(notice.isShowing());

        // The special invoice choice shows a confirmation built on the same dialog ids as the
        // notice.
        makeOut.findViewById(R.id.id_tv_special_invoice_moi).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("增值税专用发票抬头确认书", shown(confirm, R.id.id_tv_dialog_text));
        assertEquals("本人确认发票抬头信息无误", shown(confirm, R.id.id_tv_dialog_content));
        assertEquals("我已阅读并同意", shown(confirm, R.id.id_tv_dialog_button));
    }
}
