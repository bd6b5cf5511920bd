/*
 * Lists dialling codes from a string array resource. A tap returns that country as JSON in the
 * "country" extra with RESULT_OK and closes the screen. Back leaves without setting a result.
 */
package com.telriro.util.lnternationalcoding;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telriro.R;
import com.telriro.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择国家/地区区号，返回 extra "country"（Country.toJson()）
 */
public class PickActivity extends BaseActivity {
    /**
     * Filled in the same order as labels, so one list position indexes both.
     */
    private final List<Country> countries = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_pick;
    }

    @Override
    public void initView() {
        List<String> labels = new ArrayList<>();
        // 每项为 "名称,区号"
        for (String item : getResources().getStringArray(R.array.pick_country_codes)) {
            // Each entry must be a name, a comma, then a number. "Xland,12" gives Country(12,
            // "Xland") and the label "Xland  +12". A name containing a comma, or a code that is
            // not a number, throws while the screen is built.
            String[] parts = item.split(",");
            Country country = new Country(Integer.parseInt(parts[1]), parts[0]);
            countries.add(country);
            labels.add(country.name + "  +" + country.code);
        }
        ListView id_lv_pick_country = findViewById(R.id.id_lv_pick_country);
        id_lv_pick_country.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        id_lv_pick_country.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            // position comes from the adapter built on labels, which matches countries index for
            // index.
            data.putExtra("country", countries.get(position).toJson());
            setResult(RESULT_OK, data);
            finish();
        });
        findViewById(R.id.id_ib_back_pick).setOnClickListener(v -> onBackPressed());
    }
}
