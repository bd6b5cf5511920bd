/*
 * Renders text as a QR code bitmap with ZXing and saves it as a JPEG file.
 */
package com.telriro.util.view;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：二维码生成
 */
public class QRCodeUtil {

    /**
     * 生成二维码图片并写入 filePath（JPEG）。调用方都不加 logo（传 null）。
     *
     * @return 写入成功返回 true
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII text be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of 1 keeps a one-module quiet zone around the code instead of ZXing's wider
            // default.
            hints.put(EncodeHintType.MARGIN, 1);
            // The matrix is scaled to the requested pixel size, so each cell below maps to exactly
            // one bitmap pixel.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Row-major layout: for a 300 by 300 code the array holds 90000 pixels and
                    // pixel x=10, y=2 sits at index 2 * 300 + 10 = 610.
                    pixels[y * widthPix + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // try-with-resources closes the stream even when compress fails.
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                // Quality 100 is the highest JPEG setting, keeping module edges as sharp as the
                // format allows.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
