package com.example.goodlesson.ui.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.goodlesson.R;
import com.example.goodlesson.mvp.XActivity;
import com.example.goodlesson.utils.DisplayUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the bundled usage guide (assets/guide.pdf, opened from the home banner) page by page.
 * Where the platform cannot render PDF pages, the page count is shown instead.
 */
public class LookPdfActivity extends XActivity {

    private static final String PDF_NAME = "guide.pdf";

    private LinearLayout lyPages;

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_pdf;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        lyPages = findViewById(R.id.ly_pages);
        TextView textTitleName = findViewById(R.id.text_title_name);
        try {
            byte[] pdf = readAsset();
            // Latin-1 keeps one char per byte, so the PDF's own syntax can be matched as text.
            String raw = new String(pdf, StandardCharsets.ISO_8859_1);
            textTitleName.setText(readTitle(raw));
            // PdfRenderer needs a seekable file, which a compressed asset is not.
            File file = new File(getCacheDir(), PDF_NAME);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(pdf);
            }
            if (showPages(file) == 0) {
                showText("共" + countPages(raw) + "页，当前设备无法显示文档内容");
            }
        } catch (IOException e) {
            showText("文档打开失败");
        }
    }

    /**
     * Renders every page at screen width and returns the number of pages shown (0 when the
     * renderer is unavailable).
     */
    private int showPages(File file) {
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))) {
            int width = getResources().getDisplayMetrics().widthPixels;
            int margin = DisplayUtil.dip2px(this, 8);
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView imageView = new ImageView(this);
                    imageView.setAdjustViewBounds(true);
                    imageView.setImageBitmap(bitmap);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = margin;
                    lyPages.addView(imageView, params);
                }
            }
            return renderer.getPageCount();
        } catch (Exception | LinkageError e) {
            // No native PDF support (e.g. off-device); the caller shows the text instead.
            return 0;
        }
    }

    private void showText(String text) {
        TextView textView = new TextView(this);
        int padding = DisplayUtil.dip2px(this, 20);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setText(text);
        lyPages.addView(textView);
    }

    private byte[] readAsset() throws IOException {
        try (InputStream in = getAssets().open(PDF_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * The document title is stored as UTF-16 hex: /Title &lt;FEFF...&gt;.
     */
    private String readTitle(String raw) {
        Matcher m = Pattern.compile("/Title\\s*<FEFF([0-9A-Fa-f]*)>").matcher(raw);
        if (!m.find()) {
            return "";
        }
        String hex = m.group(1);
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_16BE);
    }

    // Page objects are "/Type /Page"; the page tree node is "/Type /Pages".
    private int countPages(String raw) {
        Matcher m = Pattern.compile("/Type\\s*/Page(?!s)").matcher(raw);
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }

    @Override
    public void initListener() {
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
    }

    @Override
    public Object newP() {
        return null;
    }
}
