/*
 * Shows one news item in a WebView and lets the user step to the previous or next item in a list.
 * onCreate reads a position and an array of item ids from the intent extras. Breaking news is
 * drawn at once from NewsDataManager's list; other items are fetched by loadData through
 * NewsAPIClient. The API callback stores its result or error text in fields and posts codes to
 * mHandler, so updateData, toasts and the loading indicator run from the handler. updateData
 * builds an HTML page from the title, date, introduction and content, and decides whether the
 * attached-file label opens a PDF viewer or a browser.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.NewsAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.NewsDataManager;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsDetailDataDto;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsDetailDataRequest;
import com.brinotia.android.mts.dto.news.FO_UF_NRS_ResearchNewsDetailDataResponse;
import com.brinotia.android.mts.dto.news.UF_NRS_BreakingNewsDto;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.PDFViewActivity;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.brinotia.bvsc.mts.R;

public class UF_NRS_NewsDetailActivity extends MTSActivity implements
        OnClickListener {
    /**
     * Message codes dispatched by mHandler; LOAD_BANK_ID makes it call updateData after a
     * successful fetch.
     */
    private static final int HIDE_LOAD = 3;
    private static final int LOAD_BANK_ID = 0;
    private static final int MSG_TOAST = 1;
    private static final int SHOW_LOAD = 2;
    private Button buttonBack;

    private TextView txtTitle;
    private TextView txtAttachedFile;
    private TextView textViewTitle;
    private ImageView imgNext, imgPrev;
    private WebView webView;
    /**
     * Items from the last successful detail response; only the first element is ever shown.
     */
    private ArrayList<FO_UF_NRS_ResearchNewsDetailDataDto> detailDto;
    /**
     * Set by the API callback before MSG_TOAST is posted, then read by the handler when it shows
     * the toast.
     */
    private String responseMsg = "";
    private String createTime = "", groupName;
    private String attachedFile;
    /**
     * Ids of the browsable items; indexIdDataDto is the current position, and in breaking-news
     * mode the same index is used into NewsDataManager's breaking-news list.
     */
    private int[] arrIdDataDto;
    private int indexIdDataDto;
    private boolean isBreakingNews;

    /**
     * Created while the activity is constructed, so messages are handled on the main thread, where
     * the views can be touched.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == MSG_TOAST) {
                Toast.makeText(UF_NRS_NewsDetailActivity.this, responseMsg,
                        Toast.LENGTH_SHORT).show();

            } else if (msg.what == LOAD_BANK_ID) {
                updateData();
            } else if (msg.what == SHOW_LOAD) {
                showLoadingIndicator();
            } else if (msg.what == HIDE_LOAD) {
                hideLoadingIndicator();
            }
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mts_slidemenu_news_detail);
        Bundle bundle = getIntent().getExtras();
        // The "id" extra is used as a position in arrIdDataDto, not as an item id.
        indexIdDataDto = bundle.getInt("id");
        arrIdDataDto = bundle.getIntArray("arrIdDataDto");
        createTime = bundle.getString("time");

        // isBreakingNews stays false when the extra is absent.
        if (bundle.containsKey("isBreakingNews")) {
            isBreakingNews = bundle.getBoolean("isBreakingNews");
        }
        groupName = bundle.getString("groupName");
        buttonBack = (Button) findViewById(R.id.img_uf_nrs_new_research_detail_view_controller);
        buttonBack.setOnClickListener(this);
        imgNext = (ImageView) findViewById(R.id.uf_nrs_news_research_detail_next);
        imgNext.setOnClickListener(this);

        imgPrev = (ImageView) findViewById(R.id.uf_nrs_news_research_detail_prev);
        imgPrev.setOnClickListener(this);

        txtTitle = (TextView) findViewById(R.id.uf_nrs_detail);
        if (!TextUtils.isEmpty(groupName)) {
            txtTitle.setText(groupName);
        }
        txtAttachedFile = (TextView) findViewById(R.id.txt_more_detail);
        txtAttachedFile.setOnClickListener(this);
        textViewTitle = (TextView) findViewById(R.id.txt_uf_nrs_news_detail_title);
        webView = (WebView) findViewById(R.id.newsDetailWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // The indicator stays up until onPageFinished or an error path posts HIDE_LOAD.
        mHandler.sendEmptyMessage(SHOW_LOAD);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url != null && url.startsWith("http://")) {
                    MTSHelper.startActivity(
                            "Intent.ACTION_VIEW",
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }

            // Runs after the HTML from updateData has loaded, so this is what hides the indicator
            // on success.
            public void onPageFinished(WebView view, String url) {
                mHandler.sendEmptyMessage(HIDE_LOAD);
            }
        });
        // Breaking news is already held in memory, so it is rendered without a request.
        if (isBreakingNews) {
            updateData();
        } else {
            loadData();
        }

        validateUpDownButtons();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so a late API callback does not reach updateData or toasts after
        // the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Enables the arrows by position: with fewer than two ids both are off, at index 0 only next,
     * at the last index only prev. Example: three ids at index 1 leaves both enabled.
     */
    private void validateUpDownButtons() {

        if (arrIdDataDto == null || arrIdDataDto.length < 2) {
            imgNext.setEnabled(false);
            imgPrev.setEnabled(false);
            return;
        }
        if (indexIdDataDto == 0) {
            imgNext.setEnabled(true);
            imgPrev.setEnabled(false);
            return;
        }

        if (indexIdDataDto == arrIdDataDto.length - 1) {
            imgNext.setEnabled(false);
            imgPrev.setEnabled(true);
            return;
        }

        imgNext.setEnabled(true);
        imgPrev.setEnabled(true);
    }

    @Override
    protected void updateData() {

        if (createTime == null)
            createTime = "";
        String title = "";
        String date = "";
        String introduction = "";
        String content = "";
        if (isBreakingNews) {
            // This branch never sets attachedFile, so it keeps whatever value it already had, null
            // at first.
            UF_NRS_BreakingNewsDto detailDto = (UF_NRS_BreakingNewsDto) NewsDataManager.getInstance()
                    .getBreakingNews().get(indexIdDataDto);
            title = detailDto.title;
            date = MTSHelper.parseDate(detailDto.publishedDate,
                    "yyyyMMdd", true);
            content = detailDto.description;
        } else {
            // With no items the strings stay empty and the page holds only the wrapper and any
            // date.
            if (detailDto != null && detailDto.size() > 0) {
                title = detailDto.get(0).title;
                date = Utils.getStringFormatDateTime(
                        detailDto.get(0).publishedDate, createTime);
                introduction = detailDto.get(0).introduction;
                content = detailDto.get(0).content;
                attachedFile = detailDto.get(0).attachedFile;
            }
        }

        // Puts back the activity as listener, since an earlier call may have installed the browser
        // listener below.
        txtAttachedFile.setOnClickListener(this);
        if (!TextUtils.isEmpty(attachedFile) && attachedFile.endsWith(".pdf")) {
            txtAttachedFile.setVisibility(View.VISIBLE);
        } else {
            txtAttachedFile.setVisibility(View.GONE);
        }
        // Wide viewport is turned on whenever the raw content contains the text "table" anywhere;
        // a later check can turn it off again.
        if (content.contains("table")) {
            webView.getSettings().setUseWideViewPort(true);
        } else {
            webView.getSettings().setUseWideViewPort(false);
        }

        textViewTitle.setText(Utils.decodeHTML(title, true));
        // Newlines become <br/> before Html.fromHtml; fromHtml also decodes entities, so escaped
        // markup such as &lt;body&gt; comes out as real tags that the checks below can find.
        String textViewContent = Html.fromHtml(
                content.replace("\n", "<br/>"))
                .toString();

        if (textViewContent.contains("table border=\"0\"")) {
            webView.getSettings().setUseWideViewPort(false);
        }

        // Keeps only the text inside the body element; DOTALL lets the match span lines, and if
        // there is no closing </body> nothing matches and replaceFirst returns the text unchanged.
        if (textViewContent.contains("<body")) {
            Pattern patternNew = Pattern.compile(
                    ".*?<body.*?>(.*?)</body>.*?", Pattern.DOTALL);
            String newString = patternNew.matcher(textViewContent)
                    .replaceFirst("$1");
            if (newString != null) {
                textViewContent = newString;
            }
        }
        // The first link found in the content turns the attached-file label into a browser link,
        // replacing the PDF listener set above.
        if (pullLinks(textViewContent).size() > 0) {
            final String urlFile = pullLinks(textViewContent).get(0)
                    .toString();
            txtAttachedFile.setVisibility(View.VISIBLE);
            txtAttachedFile.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(urlFile));
                    startActivity(browserIntent);

                }
            });
        }

        // The screen width in pixels is written into the body's style attribute.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        StringBuilder sBody = new StringBuilder(
                "<html><head><link href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/></head>");
        sBody.append("<body style=\"width:>").append(displaymetrics.widthPixels)
                .append("\" >");

        if (!TextUtils.isEmpty(date)) {
            sBody.append("<font color=\"")
                    .append(getString(R.string.newsDetailDescriptionColor))
                    .append("\"><i>").append(date).append("</i></font>")
                    .append("<br/>");
        }
        // Breaking news has no introduction, so an extra line break separates the date from the
        // content.
        if (isBreakingNews) {
            sBody.append("<br/>");
        }

        if (!TextUtils.isEmpty(introduction)) {
            sBody.append("<p>")
                    .append("<font color=\"")
                    .append(getString(R.string.newsDetailDescriptionColor))
                    .append("\"><b>").append(Html.fromHtml(introduction))
                    .append("</b></font>").append("</p>");
        }

        sBody.append(Utils.decodeHTML(textViewContent)).append(
                "</body></html>");

        // The asset base URL lets the relative style.css link resolve against the app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/",
                String.valueOf(sBody), "text/html", "utf-8", null);
        webView.setVisibility(View.VISIBLE);
    }

    private ArrayList pullLinks(String text) {
        ArrayList links = new ArrayList();

        String regex = "\\(?\\b(http://|www[.])[-A-Za-z0-9+&amp;@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&amp;@#/%=~_()|]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);
        while (m.find()) {
            String urlStr = m.group();
            if (urlStr.startsWith("(") && urlStr.endsWith(")")) {
                urlStr = urlStr.substring(1, urlStr.length() - 1);
            }
            links.add(urlStr);
        }
        return links;
    }

    /**
     * Requests the item at the current position; the callback only writes fields and posts handler
     * messages, leaving display to updateData.
     */
    private void loadData() {
        // ************* send request ***********//
        FO_UF_NRS_ResearchNewsDetailDataRequest request = new FO_UF_NRS_ResearchNewsDetailDataRequest();
        request.id = arrIdDataDto[indexIdDataDto];
        request.customerId = AccountManager.getInstance().getLoggedUserName();
        request.newsId = 0;

        NewsAPIClient.getInstance().FO_UF_NRS_SearchNewsDetail(request,
                new APICallBack<FO_UF_NRS_ResearchNewsDetailDataResponse>() {

                    @Override
                    public void onSuccess(
                            FO_UF_NRS_ResearchNewsDetailDataResponse aResponse) {

                        if (aResponse.hasError()) {
                            responseMsg = aResponse.getErrorString();
                            mHandler.sendEmptyMessage(MSG_TOAST);
                            mHandler.sendEmptyMessage(HIDE_LOAD);
                        } else {
                            // If the response has no result, detailDto keeps the previous list and
                            // updateData shows that item again.
                            if (aResponse.result != null) {
                                detailDto = aResponse.result.items;
                            }
                            mHandler.sendEmptyMessage(LOAD_BANK_ID);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // Any transport failure shows the same fixed message from resources.
                        responseMsg = getString(R.string.ECI063);
                        mHandler.sendEmptyMessage(MSG_TOAST);
                        mHandler.sendEmptyMessage(HIDE_LOAD);
                    }
                });
    }

    @Override
    public void onClickInternal(View view) {
        int id = view.getId();
        if (id == R.id.img_uf_nrs_new_research_detail_view_controller) {
            finish();
        } else if (id == R.id.uf_nrs_news_research_detail_next) {
            // Bounds are checked here as well as by the button state; the index and arrows change
            // before the request is sent.
            if (indexIdDataDto < arrIdDataDto.length - 1) {
                ++indexIdDataDto;
                validateUpDownButtons();
                loadData();
            }
        } else if (id == R.id.uf_nrs_news_research_detail_prev) {
            if (indexIdDataDto > 0) {
                --indexIdDataDto;
                validateUpDownButtons();
                loadData();
            }
        } else if (id == R.id.txt_more_detail) {
            // Only an attached file ending in ".pdf" opens PDFViewActivity, with the path passed
            // as the "url" extra; otherwise a click does nothing here.
            if (!TextUtils.isEmpty(attachedFile)
                    && attachedFile.endsWith(".pdf")) {
                Intent intent = new Intent(this, PDFViewActivity.class);
                intent.putExtra("url", attachedFile);
                startActivity(intent);
            }
        }

    }
}
