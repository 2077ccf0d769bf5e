/*
 * Runs a booking session inside a WebView on the railway booking site, using login, journey,
 * passenger, child, preference and payment data saved by the other screens. onCreate reads those
 * values, hands them to BookingWebViewClient and opens the login page. The client answers
 * intercepted requests for matching ad, tracker and image addresses with a placeholder or an empty
 * image response. On each finished page it picks an action by URL: an autofiller runnable,
 * injected javascript: URLs that fill fields, the AvailabilityPoll timer, or stored payment
 * scripts. d1 and d2 time the run from the post-login page to the bank response, and a snackbar
 * pinned to the top by SnackbarToTop prompts each manual step.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.vellemex.irctcquicktatkalbooking.Autofillers.BookNowClickerAutofiller;
import com.vellemex.irctcquicktatkalbooking.Autofillers.HomePageAutofiller;
import com.vellemex.irctcquicktatkalbooking.Autofillers.TrainSelectorAutofiller;
import com.vellemex.irctcquicktatkalbooking.Bean.PassengerBean;
import com.vellemex.irctcquicktatkalbooking.Bean.PaymentBean;
import com.vellemex.irctcquicktatkalbooking.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The booking web view. Its client, BookingWebViewClient, fills each page from the saved settings.
 */
public class WebActivity extends AppCompatActivity {

    /**
     * Shared by onCreate, the client and its nested tasks; the request-based intercept hook and
     * AvailabilityPoll both act on this field.
     */
    WebView webView;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set when the post-login home page finishes and read together with d2 to report the elapsed
     * booking time in seconds.
     */
    Date d1;
    Date d2;
    /**
     * Holds the prompt currently shown; later pages dismiss it inside try blocks because it is
     * still null if the login page never finished in this activity.
     */
    Snackbar snackbar;
    CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        webView = (WebView) findViewById(R.id.webView);

        // Every value is read once here, so changes saved elsewhere while this screen is open are
        // not seen until the activity is created again.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String userName = settings.getString("username", "");
        String password = settings.getString("password", "");
        String phoneNumber = settings.getString("mobile", "");
        String source = settings.getString("source", "");
        String destination = settings.getString("destination", "");
        // TripDetails saves the date as dd-MM-yyyy, the form the journey page takes.
        String finalDate = settings.getString("dateOfJourney", "");
        String mode = settings.getString("mode", "Tatkal");
        // train is saved as "NUMBER : NAME"; the class link's id starts "cllink-NUMBER-CLASS-".
        String trainNo = settings.getString("train", "").split(":")[0].trim();
        // Example: a saved train "12345 : SOME EXPRESS" with travelClassString "3A" gives trainNo
        // "12345" and trainSeating "cllink-12345-3A-", the id prefix that AvailabilityPoll looks
        // for and that is passed to BookNowClickerAutofiller.
        String trainSeating = "cllink-" + trainNo + "-" + settings.getString("travelClassString", "").trim() + "-";
        // Payment settings come from the stored record with id 1; it may be null, which each
        // payment branch below checks before use.
        PaymentBean paymentBean = PaymentBean.findById(PaymentBean.class, 1);

        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes JavaScriptInterface to page scripts as JSInterface; the injected scripts call
        // its showAvailability and processHTML methods.
        webView.addJavascriptInterface(new JavaScriptInterface(this), "JSInterface");
        // One-shot flag: the cache is cleared for this launch only and the flag is reset, so the
        // next WebActivity keeps its cache.
        if (DataVals.setClearCacheEnabled == 1) {
            webView.clearCache(true);
            DataVals.setClearCacheEnabled = 0;
        }
        webView.setWebViewClient(new BookingWebViewClient(userName, password, source, destination, finalDate, settings, trainSeating, phoneNumber, mode, paymentBean));
        // The session starts at the login page; from there onPageFinished drives each step by URL.
        webView.loadUrl("https://www.irctc.co.in/eticketing/loginHome.jsf");
    }

    /**
     * Fills each page of the booking site from the saved settings and blocks its ads and images.
     */
    class BookingWebViewClient extends WebViewClient {

        // Placeholder body served instead of blocked ad and image requests
        private static final String AD_STR = "**********== AD REMOVED BY Quick Book App==**********";

        /**
         * Timer for AvailabilityPoll; a fresh Timer is assigned each time the home or main page
         * finishes, and the poll cancels whichever one this field holds.
         */
        Timer pollTimer;

        final SharedPreferences settings;
        final String userName;
        final String password;
        final String source;
        final String destination;
        final String finalDate;
        final String trainSeating;
        final String phoneNumber;
        final String mode;
        final PaymentBean paymentBean;
        /**
         * Limits the passenger-form confirmation toast to the first time that page finishes for
         * this client.
         */
        int toastShownCount = 0;

        /**
         * Keeps the values read in onCreate for the client's whole life; none are reread from
         * settings except where a branch reads settings directly.
         */
        BookingWebViewClient(String userName, String password, String source, String destination, String finalDate, SharedPreferences settings, String trainSeating, String phoneNumber, String mode, PaymentBean paymentBean) {
            this.userName = userName;
            this.password = password;
            this.source = source;
            this.destination = destination;
            this.finalDate = finalDate;
            this.settings = settings;
            this.trainSeating = trainSeating;
            this.phoneNumber = phoneNumber;
            this.mode = mode;
            this.paymentBean = paymentBean;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // An exact match, so this notice appears only for that precise URL, as the passenger
            // page begins loading and before onPageFinished fills it.
            if (url.equals("https://www.irctc.co.in/eticketing/trainbetweenstns.jsf"))
            {
                Toast toast=Toast.makeText(getApplicationContext(),"Please Wait..Passenger Details will be Automatically Filled,Enter Captcha and Click Next",Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,0);
                toast.show();
            }
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Each error overwrites the same user property, so only the most recent failing URL is
            // recorded.
            mFirebaseAnalytics.setUserProperty("FAILED_URL",failingUrl);
        }

        /**
         * String-based hook, checked top to bottom with the first match winning. Image extensions
         * get a response of that image type with no data, and listed ad, tracker, partner and
         * site-image addresses get the AD_STR placeholder, so WebView does not fetch them. Matches
         * are plain substring tests, so "ads" anywhere in the URL is enough.
         */
        @SuppressWarnings("deprecation")
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public final WebResourceResponse shouldInterceptRequest(final WebView webView,final String url) {
            WebResourceResponse response = null;

            if (url.endsWith(".jpg")) {
                response = new WebResourceResponse("image/jpeg", "UTF-8", null);
            }
            else
            if (url.endsWith(".jpeg")) {
                response = new WebResourceResponse("image/jpeg", "UTF-8", null);
            }else
            if (url.endsWith(".png")) {
                response = new WebResourceResponse("image/png", "UTF-8", null);
            }else
            if (url.endsWith(".ico")) {
                response = new WebResourceResponse("image/png", "UTF-8", null);
            }else
            if(url.contains("https://googleads")){
                response = getWebResourceResponseFromString();
            }
            else
            if(url.contains("https://pubads")){
                response = getWebResourceResponseFromString();
            }
            else
            if(url.contains("ads")){
                response = getWebResourceResponseFromString();
            }
            else
            if(url.contains("doubleclick")){
                response = getWebResourceResponseFromString();
            }
            else
            if(url.contains("imgad")){
                response = getWebResourceResponseFromString();
            }
            else
            if(url.contains("googlesyndication")){
                response = getWebResourceResponseFromString();
            }
            else
            if(url.contains("irctctourism")){
                response = getWebResourceResponseFromString();
            }
            else
            if(url.contains("play.google.com")){
                response = getWebResourceResponseFromString();
            }
            else
            if(url.contains("services.irctc")){
                response = getWebResourceResponseFromString();
            }
            else
            if(url.contains("ecatering")){
                response = getWebResourceResponseFromString();
            }
            else

            if(url.contains("https://www.irctc.co.in/eticketing/resources/images/footer_logo.png")){
                response = getWebResourceResponseFromString();
            }
            else

            if(url.contains("https://www.irctc.co.in/eticketing/javax.faces.resource/irctc_logo_en_IN.gif.jsf?ln=images")){
                response = getWebResourceResponseFromString();
            }
            else
            if(url.contains("https://www.irctc.co.in/eticketing/javax.faces.resource/CRIS-Full_en_IN.png.jsf?ln=images")){
                response = getWebResourceResponseFromString();
            }
            else

            if(url.contains("images/new_navicon_en_IN.gif")){
                response = getWebResourceResponseFromString();
            }
            else

            if(url.contains("download_air_app_en_IN.gif")){
                response = getWebResourceResponseFromString();
            }
            else
            if(url.contains("resources/images/refresh.gif")){
                response = getWebResourceResponseFromString();
            }
            else

            if(url.contains("resources/images/launch_icon_en_IN.png")){
                response = getWebResourceResponseFromString();
            }
            else

            if(url.contains("snapdeal")){
                response = getWebResourceResponseFromString();
            }
            else
            if(url.contains("https://www.irctc.co.in/eticketing/org.richfaces.resources/javax.faces.resource/org.richfaces.staticResource/4.2.3.Final/PackedCompressed/blueSky/org.richfaces.images/chevronUp.png")){
                response = getWebResourceResponseFromString();
            }
            else
            if(url.contains("https://www.irctc.co.in/eticketing/org.richfaces.resources/javax.faces.resource/org.richfaces.staticResource/4.2.3.Final/PackedCompressed/blueSky/org.richfaces.images/gradientA.png")){
                response = getWebResourceResponseFromString();
            }
            else
            if(url.contains("https://www.irctc.co.in/eticketing/resources/images/arrow_navdown.gif")){
                response = getWebResourceResponseFromString();
            }
            else
            if(url.contains("https://www.irctc.co.in/eticketing/resources/images/bluest.gif")){
                response = getWebResourceResponseFromString();
            }


            else{
                // Unmatched URLs go to the default handler; if that throws, response stays null
                // and WebView loads the URL normally.
                try{
                   response=super.shouldInterceptRequest(webView,url);
                }catch(Exception e){
                }
            }



            return response;
        }



        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
                try {
                    // webView here is the activity's field, not the view parameter.
                    String reqUrl=webView.getUrl().toString();

                    if (reqUrl.contains("https://googleads")) {
                        return new WebResourceResponse("image/jpeg",
                                "UTF-8", new ByteArrayInputStream(AD_STR.getBytes("UTF-8")));
                    } else if (reqUrl.contains("https://pubads")) {
                        return new WebResourceResponse("image/jpeg",
                                "UTF-8", new ByteArrayInputStream(AD_STR.getBytes("UTF-8")));
                    } else if (reqUrl.contains("analytics.js")) {
                        return new WebResourceResponse("image/jpeg",
                                "UTF-8", new ByteArrayInputStream(AD_STR.getBytes("UTF-8")));
                    } else if (reqUrl.contains("gpt.js")) {
                        return new WebResourceResponse("image/jpeg",
                                "UTF-8", new ByteArrayInputStream(AD_STR.getBytes("UTF-8")));
                    }else if (reqUrl.contains("googlesyndication")) {
                        return new WebResourceResponse("image/jpeg",
                                "UTF-8", new ByteArrayInputStream(AD_STR.getBytes("UTF-8")));
                    }
                    else
                    if(reqUrl.contains("irctctourism")){
                        return new WebResourceResponse("image/jpeg",
                                "UTF-8", new ByteArrayInputStream(AD_STR.getBytes("UTF-8")));
                    }
                    else
                    if(reqUrl.contains("play.google.com") ){
                        return new WebResourceResponse("image/jpeg",
                                "UTF-8", new ByteArrayInputStream(AD_STR.getBytes("UTF-8")));
                    }
                    else
                    if(reqUrl.contains("services.irctc")){
                        return new WebResourceResponse("image/jpeg",
                                "UTF-8", new ByteArrayInputStream(AD_STR.getBytes("UTF-8")));
                    }
                    else
                    if(reqUrl.contains("ecatering")){
                        return new WebResourceResponse("image/jpeg",
                                "UTF-8", new ByteArrayInputStream(AD_STR.getBytes("UTF-8")));
                    }
                    else

                    if(reqUrl.contains("https://www.irctc.co.in/eticketing/resources/images/footer_logo.png")){
                        return new WebResourceResponse("image/jpeg",
                                "UTF-8", new ByteArrayInputStream(AD_STR.getBytes("UTF-8")));
                    }
                    else

                    if(reqUrl.contains("https://www.irctc.co.in/eticketing/javax.faces.resource/irctc_logo_en_IN.gif.jsf?ln=images")){
                        return new WebResourceResponse("image/jpeg",
                                "UTF-8", new ByteArrayInputStream(AD_STR.getBytes("UTF-8")));
                    }
                    else
                    if(reqUrl.contains("https://www.irctc.co.in/eticketing/javax.faces.resource/CRIS-Full_en_IN.png.jsf?ln=images")){
                        return new WebResourceResponse("image/jpeg",
                                "UTF-8", new ByteArrayInputStream(AD_STR.getBytes("UTF-8")));
                    }
                    else

                    if(reqUrl.contains("images/new_navicon_en_IN.gif")){
                        return new WebResourceResponse("image/jpeg",
                                "UTF-8", new ByteArrayInputStream(AD_STR.getBytes("UTF-8")));
                    }
                    else

                    if(reqUrl.contains("images/new_navicon_en_IN.gif")){
                        return new WebResourceResponse("image/jpeg",
                                "UTF-8", new ByteArrayInputStream(AD_STR.getBytes("UTF-8")));
                    }
                    else

                    if(reqUrl.contains("download_air_app_en_IN.gif")){
                        return new WebResourceResponse("image/jpeg",
                                "UTF-8", new ByteArrayInputStream(AD_STR.getBytes("UTF-8")));
                    }
                    else
                    if(reqUrl.contains("resources/images/launch_icon_en_IN.png")){
                        return new WebResourceResponse("image/jpeg",
                                "UTF-8", new ByteArrayInputStream(AD_STR.getBytes("UTF-8")));
                    }
                    else

                    if(reqUrl.contains("snapdeal")){
                        return new WebResourceResponse("image/jpeg",
                                "UTF-8", new ByteArrayInputStream(AD_STR.getBytes("UTF-8")));
                    }

                }catch(Exception e){
                    // Any exception, such as a null page address, hands the request to the default
                    // handler.
                    WebResourceResponse response=super.shouldInterceptRequest(view,request);
                    return response;
                }

                WebResourceResponse response=super.shouldInterceptRequest(view,request);
                return response;

            }
            else{
                // Checks run in order and the first match wins; if the placeholder helper returns
                // null, the request still loads normally.
                String reqUrl=request.getUrl().toString();
                WebResourceResponse response = null;

                if (reqUrl.contains("https://googleads")) {
                    response = getWebResourceResponseFromString();
                }

                else
                if(reqUrl.contains("https://www.irctc.co.in/eticketing/org.richfaces.resources/javax.faces.resource/org.richfaces.staticResource/4.2.3.Final/PackedCompressed/blueSky/org.richfaces.images/chevronUp.png")){
                    response = getWebResourceResponseFromString();
                }
                else
                if(reqUrl.contains("https://www.irctc.co.in/eticketing/resources/images/arrow_navdown.gif")){
                    response = getWebResourceResponseFromString();
                }
                else
                if(reqUrl.contains("https://www.irctc.co.in/eticketing/resources/images/bluest.gif")) {
                    response = getWebResourceResponseFromString();
                }
                else
                if(reqUrl.contains("https://www.irctc.co.in/eticketing/org.richfaces.resources/javax.faces.resource/org.richfaces.staticResource/4.2.3.Final/PackedCompressed/blueSky/org.richfaces.images/gradientA.png")){
                    response = getWebResourceResponseFromString();
                }
                else
                if (reqUrl.contains("https://pubads")) {
                    response = getWebResourceResponseFromString();
                }

                else
                if(reqUrl.contains("favicon")) {
                    response = getWebResourceResponseFromString();
                }

                else
                if (reqUrl.contains("ads")) {
                    response = getWebResourceResponseFromString();
                }

                else
                if (reqUrl.contains("doubleclick")) {
                    response = getWebResourceResponseFromString();
                }

                else
                if(reqUrl.contains("imgad")) {
                    response = getWebResourceResponseFromString();
                }
                else
                if(reqUrl.contains("googlesyndication")){
                    response = getWebResourceResponseFromString();
                }
                else
                if(reqUrl.contains("irctctourism")){
                    response = getWebResourceResponseFromString();
                }
                else
                if(reqUrl.contains("play.google.com")) {
                    response = getWebResourceResponseFromString();
                }
                else
                if(reqUrl.contains("services.irctc")){
                    response = getWebResourceResponseFromString();
                }
                else
                if(reqUrl.contains("ecatering")){
                    response = getWebResourceResponseFromString();
                }
                else

                if(reqUrl.contains("https://www.irctc.co.in/eticketing/resources/images/footer_logo.png")){
                    response = getWebResourceResponseFromString();
                }
                else

                if(reqUrl.contains("https://www.irctc.co.in/eticketing/javax.faces.resource/irctc_logo_en_IN.gif.jsf?ln=images")){
                    response = getWebResourceResponseFromString();
                }
                else
                if(reqUrl.contains("https://www.irctc.co.in/eticketing/javax.faces.resource/CRIS-Full_en_IN.png.jsf?ln=images")){
                    response = getWebResourceResponseFromString();
                }
                else

                if(reqUrl.contains("images/new_navicon_en_IN.gif")){
                    response = getWebResourceResponseFromString();
                }
                else

                if(reqUrl.contains("download_air_app_en_IN.gif")){
                    response = getWebResourceResponseFromString();
                }
                else
                if(reqUrl.contains("resources/images/refresh.gif")){
                    response = getWebResourceResponseFromString();
                }
                else

                if(reqUrl.contains("resources/images/launch_icon_en_IN.png")){
                    response = getWebResourceResponseFromString();
                }

                else

                if(reqUrl.contains("snapdeal")){
                    response = getWebResourceResponseFromString();
                }

                else
                if(reqUrl.contains("analytics.js")){
                    response = getWebResourceResponseFromString();
                }

                else
                if(reqUrl.contains("gpt.js")){
                    response = getWebResourceResponseFromString();
                }

                // The base String variant is called directly, bypassing this class's String override
                else response=super.shouldInterceptRequest(view,reqUrl);
                return response;
            }
        }

        /**
         * Wraps AD_STR as a UTF-8 text/css body; it returns null only if encoding throws, which
         * lets the request load as usual.
         */
        private WebResourceResponse getWebResourceResponseFromString()
        {
            WebResourceResponse response = null;
            try {

                response = getUtf8EncodedWebResourceResponse(new ByteArrayInputStream(AD_STR.getBytes("UTF-8")));
            }catch(Exception e){}
            return response;
        }

        private WebResourceResponse getUtf8EncodedWebResourceResponse(InputStream data) {
            return new WebResourceResponse("text/css", "UTF-8", data);
        }

        /**
         * Returning true stops the WebView from navigating to any URL containing "ads"; every
         * other navigation loads inside this WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url)
        {
        	if (url.contains("ads"))
            {
          		return true;
            }
        	else
        	{
        	    return false;
        	}
    	}

        /**
         * Dispatches on the finished page's URL; each branch handles one step of the booking flow,
         * and a URL that matches no branch is left alone.
         */
        @Override
        public void onPageFinished(WebView view, String url)
        {



            if(url.equals("https://www.irctc.co.in/eticketing/loginHome.jsf")){
                try {
                    // Clicks a Continue button if the page shows one, then queues
                    // HomePageAutofiller on the UI thread with the saved credentials; an exception
                    // skips only these two steps.
                    webView.loadUrl( "javascript:(function() { if(document.querySelector('[value=\"Continue\"]')) {document.querySelector('[value=\"Continue\"]').click();}})();" );
                    webView.post(new HomePageAutofiller().init(webView, userName, password, WebActivity.this));
                }catch(Exception e){
                }
                // Scrolls halfway down the content and shows an indefinite prompt whose action
                // clicks the site's login button once the user has typed the captcha.
                webView.scrollTo(0, (webView.getContentHeight()/2));
                snackbar = Snackbar
                        .make(coordinatorLayout, "After entering Captcha,Click LOGIN", Snackbar.LENGTH_LONG)
                        .setAction("Login", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                webView.loadUrl("javascript:var uselessvar =document.getElementById('loginbutton').click();");
                            }
                        });

                Snackbar.SnackbarLayout  layout = (Snackbar.SnackbarLayout)snackbar.getView();
                snackbar.setActionTextColor(getResources().getColor(R.color.snackbarText));
                View sbView = snackbar.getView();
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(getResources().getColor(R.color.snackbarButtonColor));
                snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
                snackbar.show();
                ViewTreeObserver vto = layout.getViewTreeObserver();

                // The listener moves the prompt to the top of the screen once it has been laid
                // out.
                vto.addOnGlobalLayoutListener(new SnackbarToTop(layout));



            }
            else

            if(url.equals("https://www.irctc.co.in/eticketing/home") || url.contains("https://www.irctc.co.in/eticketing/loginConfirm") ){
                // Start of the timed run; both the home and the loginConfirm pages restart it.
                d1=new Date();
                webView.loadUrl( "javascript:(function() { if(document.querySelector('[value=\"Continue\"]')) {document.querySelector('[value=\"Continue\"]').click();}})();" );
                // After clicking any Continue button, queues the journey search filler with the
                // saved stations and date.
                webView.post(new TrainSelectorAutofiller().init( webView,source ,destination, finalDate, WebActivity.this));

                try {
                    snackbar.dismiss();
                }catch(Exception e){}

                try {
                    pollTimer = new Timer();
                    // Polls every 600 ms, starting immediately, until AvailabilityPoll sees
                    // DataVals.shown set to 1.
                    pollTimer.scheduleAtFixedRate(new AvailabilityPoll(), 0L, 600L);
                }catch(Exception e){}


            }else

            if(url.equals("https://www.irctc.co.in/eticketing/mainpage.jsf")){
                try {
                    snackbar.dismiss();
                }catch(Exception e){}

                // Stays empty for any mode other than Tatkal, PTatkal or Ladies, in which case no
                // quota is ticked; for example "PTatkal" ticks the radio whose value is PT.
                String quotaToSelect="";

                // Reads "mode" from settings with the same default as the mode field, so both give
                // the same value here.
                if(settings.getString("mode","Tatkal").equals("Tatkal")) {
                    quotaToSelect="document.querySelector('input[value=\"TQ\"]').checked='True';";
                }
                else
                if(settings.getString("mode","Tatkal").equals("PTatkal")) {
                    quotaToSelect="document.querySelector('input[value=\"PT\"]').checked='True';";
                }
                else
                if(settings.getString("mode","Tatkal").equals("Ladies")) {
                    quotaToSelect="document.querySelector('input[value=\"LD\"]').checked='True';";
                }

                // Passes the quota script and the class-link prefix to BookNowClickerAutofiller,
                // then restarts the availability poll.
                webView.post(new BookNowClickerAutofiller().init(webView,quotaToSelect,trainSeating, WebActivity.this));

                try {
                    pollTimer = new Timer();
                    pollTimer.scheduleAtFixedRate(new AvailabilityPoll(), 0L, 600L);
                }catch(Exception e){}


            }else


        	if(url.equals("https://www.irctc.co.in/eticketing/trainbetweenstns.jsf")){

                try {
                    // Indexed by the passenger's stored berth number: 0 sends a single space for
                    // no preference and 1 to 6 send the site's berth codes, so 3 gives "UB".
                    String [] seatMappings=new String[7];
                    seatMappings[0]=" ";
                    seatMappings[1]="LB";
                    seatMappings[2]="MB";
                    seatMappings[3]="UB";
                    seatMappings[4]="SL";
                    seatMappings[5]="SU";
                    seatMappings[6]="WS";

                    // Ticks the second insurance option first; the insurance step further down
                    // sets the final choice.
                    webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:travelInsurance:1').checked='True';" );

                    // Counts only the first fill, since this page can finish more than once, for
                    // example after a failed captcha.
                    if(toastShownCount==0) {
                        toastShownCount++;
                        Toast toast = Toast.makeText(getApplicationContext(), "Filled Passenger Details,Enter Captcha and Click Next", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    }


                    // Row i of the form receives the i-th saved passenger id, so list order is
                    // form order. A missing record makes pBean null, and the thrown exception ends
                    // the whole fill, skipping later rows and the remaining fields up to the
                    // mobile number.
                    for(int i=0;i<DataVals.passengersList.size();i++) {
                        PassengerBean pBean=PassengerBean.findById(PassengerBean.class,DataVals.passengersList.get(i));

                        String pos=seatMappings[pBean.getmPassengerBerth()];

                        // Each field is set through its own javascript: URL, sent in order,
                        // addressed by row id and column position.
                        webView.loadUrl( "javascript:var uselessvar = document.querySelector('[id=\"addPassengerForm:psdetail:"+i+"\"] td:nth-child(2) input').value=\""+pBean.getmPassengerName()+"\"; " );
                        webView.loadUrl( "javascript:var uselessvar = document.querySelector('[id=\"addPassengerForm:psdetail:"+i+"\"] td:nth-child(3) input').value=\""+pBean.getmPassengerAge()+"\";" );
                        // Stored gender is zero-based and the select index is one higher, so
                        // gender 0 selects index 1.
                        webView.loadUrl( "javascript:var uselessvar = document.querySelector('[id=\"addPassengerForm:psdetail:"+i+"\"] td:nth-child(4) select').selectedIndex="+String.valueOf(1+pBean.getmPassengerGender())+";" );

                        webView.loadUrl( "javascript:var uselessvar = document.querySelector('[id=\"addPassengerForm:psdetail:"+i+":berthChoice\"]').value='"+pos+"';" );

                        // Food choice 0 leaves the select untouched, 1 picks index 1 and any other
                        // value picks index 2.
                        if(pBean.getmFoodChoice()!=0) {
                            if (pBean.getmFoodChoice() == 1) {
                                webView.loadUrl("javascript:var uselessvar =document.querySelector('[id=\"addPassengerForm:psdetail:" + i + "\"] td:nth-child(6) select').selectedIndex=1;");
                            }
                            else{
                                webView.loadUrl("javascript:var uselessvar =document.querySelector('[id=\"addPassengerForm:psdetail:" + i + "\"] td:nth-child(6) select').selectedIndex=2;");
                            }

                        }
                        // The concession box is enabled before it is checked.
                        if(pBean.isSeniorCitizen()){
                            webView.loadUrl( "javascript:var uselessvar =document.querySelector('[id=\"addPassengerForm:psdetail:" + i + ":concessionOpt\"]').removeAttribute(\"disabled\");" );
                            webView.loadUrl( "javascript:var uselessvar =document.querySelector('[id=\"addPassengerForm:psdetail:" + i + ":concessionOpt\"]').checked='True'" );
                        }

                        // ID codes 1 to 9 map to the site's card values; any other non-zero code
                        // sends NULL_IDCARD, and 0 leaves the type unset.
                        if(pBean.getmIDChoice()!=0) {
                            String idChoice="NULL_IDCARD";
                            switch (pBean.getmIDChoice()){
                                case 1: idChoice="DRIVING_LICENSE";
                                    break;
                                case 2: idChoice="PASSPORT";
                                    break;
                                case 3: idChoice="PANCARD";
                                    break;
                                case 4: idChoice="VOTER_ICARD";
                                    break;
                                case 5: idChoice="GOVT_ICARD";
                                    break;
                                case 6: idChoice="STUDENT_ICARD";
                                    break;
                                case 7: idChoice="BANK_PASSBOOK";
                                    break;
                                case 8: idChoice="CREDIT_CARD";
                                    break;
                                case 9: idChoice="UNIQUE_ICARD";
                                    break;

                            }
                            webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:psdetail:"+i+":idCardType').value='"+idChoice+"';" );

                        }

                        // The ID number is written for every passenger, including those with no ID
                        // type chosen.
                        webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:psdetail:"+i+":idCardNumber').value='"+pBean.getmIDNo()+"';" );

                    }

                    // Up to two infants come from childName1 and childName2, each filled only when
                    // its name is non-empty; single quotes in the name are escaped, and the age
                    // and gender indices are offset by one as for adults.
                    if(!settings.getString("childName1","").equals("")){
                        webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:childInfoTable:0:infantName').value='"+ settings.getString("childName1","").replace("'", "\\'") +"'; " );
                        webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:childInfoTable:0:infantAge').selectedIndex='"+ (settings.getInt("childAge1",0) +1)+"'; " );
                        webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:childInfoTable:0:infantGender').selectedIndex='"+ (settings.getInt("childGender1",0) +1)+"'; " );
                    }
                    if(!settings.getString("childName2","").equals("")){
                        webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:childInfoTable:1:infantName').value='"+ settings.getString("childName2","").replace("'", "\\'") +"'; " );
                        webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:childInfoTable:1:infantAge').selectedIndex='"+ (settings.getInt("childAge2",0)+1) +"'; " );
                        webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:childInfoTable:1:infantGender').selectedIndex='"+ (settings.getInt("childGender2",0)+1) +"'; " );
                    }

                    // autoUpgrade and bookForConfirm tick their boxes only when stored as exactly
                    // "1".
                    if(settings.getString("autoUpgrade","").equals("1")){
                        webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:autoUpgrade').checked='\"true\"'; " );

                    }

                    if(settings.getString("bookForConfirm","").equals("1")){
                        webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:onlyConfirmBerths').checked='\"true\"'; " );
                    }

                    // "option" holds the suffix of the booking condition to tick, such as "2" for
                    // bookingCond:2; "0", the default, skips this step.
                    if(!settings.getString("option","0").equals("0")){
                        webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:bookingCond:"+settings.getString("option","0")+"').checked='\"true\"'; " );
                    }

                    // Any stored Insurance value other than "0" ticks the first option; "0" keeps
                    // the second.
                    if(!settings.getString("Insurance","0").equals("0")){
                        webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:travelInsurance:0').checked='True';" );
                    }
                    else{
                        webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:travelInsurance:1').checked='True';" );

                    }

                    webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:mobileNo').value='"+ phoneNumber +"';" );
                    webView.scrollTo(0, (webView.getContentHeight()));

                }catch(Exception e){
                }

                	// Runs after the try block, so it and the steps below happen even if passenger
                	// filling threw; the preferred coach is applied only in non-Tatkal modes and
                	// only when one is saved.
                	if (!settings.getString("coachPref","").equals("") && !mode.equals("Tatkal")) {
                    webView.loadUrl( "javascript:var uselessvar1 =document.getElementById('addPassengerForm:prefCoachOpt').checked='True';" );
                    webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:coachID').value='"+ settings.getString("coachPref","") +"';" );
                	}

                    if (!settings.getString("boarding","").equals("")) {

                        try {
                            String stationName = settings.getString("boarding", "");
                            // The boarding station is saved as "name - CODE"; for example "SOME
                            // CITY - ABC" yields "ABC". A value with no dash throws, is caught,
                            // and leaves the field alone.
                            String codeName = stationName.split("-")[1].trim();
                            webView.loadUrl("javascript:var uselessvar1 =document.getElementById('addPassengerForm:boardingStation').value='" + codeName + "';");
                        } catch (Exception e) {
                        }

                    }
                    webView.loadUrl("javascript:var uselessvar1 =document.getElementById('nlpAnswer')[0].focus();");
                    webView.loadUrl("javascript:var uselessvar1 =document.getElementById('nlpAnswer').focus();");

                    // Indefinite prompt whose action clicks the form's Next button after the user
                    // has entered the captcha.
                    snackbar = Snackbar
                            .make(coordinatorLayout, "After entering Captcha,Click Next", Snackbar.LENGTH_LONG)
                            .setAction("Next", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    webView.loadUrl("javascript:var uselessvar =document.querySelector('[id=\"addPassengerForm\"] [value=\"Next\"]').click();");
                                }
                            });

                    Snackbar.SnackbarLayout  layout = (Snackbar.SnackbarLayout)snackbar.getView();
                    snackbar.setActionTextColor(getResources().getColor(R.color.snackbarText));
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.snackbarButtonColor));
                    snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
                    snackbar.show();
                    ViewTreeObserver vto = layout.getViewTreeObserver();

                    vto.addOnGlobalLayoutListener(new SnackbarToTop(layout));


            }else
    		if(url.contains("https://www.irctc.co.in/eticketing/jpInput.jsf")){
            // The payment page is matched with contains, so extra text after its address still
            // matches; any earlier prompt is dismissed first.
            try{
                snackbar.dismiss();
            }catch(Exception e){}

                // Pre-execution scripts run only when a payment record exists and autofillPayment
                // is "1"; the stored JSON is read as an object with a "scripts" array, each entry
                // loaded as a URL in array order, and a parse failure skips all of them.
                if(paymentBean!=null) {

                    if( settings.getString("autofillPayment","0").equals("1") ) {
                        try {
                            Toast toast=Toast.makeText(getApplicationContext(),"Please Wait...Selecting Payment Mode",Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,0);
                            toast.show();
                            JSONArray jArray = new JSONObject(paymentBean.getPreExecutionScripts()).optJSONArray("scripts");
                            for (int i = 0; i < jArray.length(); i++) {
                                webView.loadUrl( jArray.optString(i));
                            }
                        }catch(Exception e){

                        }
                    }
                }
    		}else
    			if( settings.getString("autofillPayment","0").equals("1") &&   paymentBean !=null && paymentBean.getPrimaryURL()!=null && url.contains( paymentBean.getPrimaryURL())){

                    // Reached on a page whose URL contains the stored primary URL; card modes get
                    // a reminder toast, then the on-execution scripts run in order.
                    try {
                        if(paymentBean.getMode().equals("CREDIT_CARD/PAYMENT_GATEWAY") || paymentBean.getMode().equals("DEBIT_CARD") ){
                            Toast toast=Toast.makeText(getApplicationContext(),"Please Click Submit/Pay button only after 10 Seconds if there is no further verification like otp/pin" ,Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,0);
                            toast.show();
                        }
                        mFirebaseAnalytics.setUserProperty("TRIGGER_BOOK", "TRIGGERED USERS");
                        JSONArray jArray = new JSONObject(paymentBean.getOnExecutionScripts()).optJSONArray("scripts");
                        for (int i = 0; i < jArray.length(); i++) {
                            webView.loadUrl(jArray.optString(i));
                        }
                    }catch(Exception e){

                    }
                }else
                if(settings.getString("autofillPayment","0").equals("1") && paymentBean!=null && paymentBean.getSecondaryURL()!=null && url.contains( paymentBean.getSecondaryURL())){

                    // For a page containing the secondary URL, the post-execution scripts run the
                    // same way.
                    try {

                        JSONArray jArray = new JSONObject(paymentBean.getPostExecutionScripts()).optJSONArray("scripts");
                        for (int i = 0; i < jArray.length(); i++) {
                            webView.loadUrl(jArray.optString(i));
                        }
                    }catch(Exception e){

                    }
                }else

    			if(url.contains("https://www.irctc.co.in/eticketing/BankResponse") || url.contains("https://www.irctc.co.in/eticketing/eWalletPaymentCnf")){

    				// Marks the end of the timed run.
    				d2=new Date();
    				// Sends the whole page markup, wrapped in an html tag, to
    				// JSInterface.processHTML.
    				webView.loadUrl( "javascript:(function() {JSInterface.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');})();" );

    				mFirebaseAnalytics.setUserProperty("SUCCESS_BOOK", "SUCCESSFULLY_BOOKED");

                    Toast toast=Toast.makeText(getApplicationContext(), "Operation Completed!! If you like this app,Consider donating for the development of this app. Click on Donate / Rate 5* on Play Store :-)", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();

                    // Elapsed whole seconds with the fraction dropped: a gap of 95,400 ms between
                    // d1 and d2 reports "95". d1 comes from the home or loginConfirm page in this
                    // same activity.
                    mFirebaseAnalytics.setUserProperty("TIME_ELAPSED", String.valueOf((d2.getTime() - d1.getTime()) / 1000));
                    snackbar = Snackbar.make(coordinatorLayout, "Would You Like to Donate?", Snackbar.LENGTH_LONG)
                            .setAction("Yes!!!!", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.vellemex.irctcquicktatkalbooking"));
                                    startActivity(intent);
                                }
                            });

                    // The same top-pinned indefinite prompt as on earlier pages, now with an
                    // action that opens the store listing.
                    Snackbar.SnackbarLayout  layout = (Snackbar.SnackbarLayout)snackbar.getView();
                    snackbar.setActionTextColor(getResources().getColor(R.color.snackbarText));
                    View sbView = snackbar.getView();
                    TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.snackbarButtonColor));
                    snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
                    snackbar.show();
                    ViewTreeObserver vto = layout.getViewTreeObserver();

                    vto.addOnGlobalLayoutListener(new SnackbarToTop(layout));

    			}

    	}

        /**
         * Run every 600 ms on pollTimer: hands the availability shown beside the chosen class's link to
         * JSInterface.showAvailability, and stops once it has been shown.
         */
        class AvailabilityPoll extends TimerTask {

            /**
             * Runs on the Timer's own thread, so the script is posted to the WebView for the UI
             * thread rather than loaded here; once the flag is 1 both this task and the Timer in
             * pollTimer are cancelled, stopping later ticks.
             */
            @Override
            public void run() {
                if (DataVals.shown == 1) {
                    cancel();
                    pollTimer.cancel();
                    return;
                }
                // Finds the first element whose id starts with trainSeating, removes the link's
                // own text from its parent's text, and passes any non-empty remainder on; no
                // matching element, or nothing left, means no call.
                final String script = "javascript:(function() {var e=document.querySelector('[id^=\"" + trainSeating + "\"]');"
                        + "if(e){var t=e.parentNode.innerText.replace(e.innerText,'').trim(); if(t){JSInterface.showAvailability(t);}}})();";
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(script);
                    }
                });
            }
        }

        /**
         * On the first layout pass, moves the snackbar to the top of the screen, clear of the page's
         * form fields, and stops listening.
         */
        class SnackbarToTop implements ViewTreeObserver.OnGlobalLayoutListener {

            final Snackbar.SnackbarLayout layout;

            SnackbarToTop(Snackbar.SnackbarLayout layout) {
                this.layout = layout;
            }

            @Override
            public void onGlobalLayout() {
                // Removed first because changing the layout params causes another layout pass,
                // which would otherwise call this again.
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layout.getLayoutParams();
                params.gravity = Gravity.TOP;
                layout.setLayoutParams(params);
            }
        }
    }
}
