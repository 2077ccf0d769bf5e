package com.vellemex.irctcquicktatkalbooking.Activity;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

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

import org.json.JSONArray;
import org.json.JSONObject;

class WebActivity$3 extends WebViewClient {

    // Placeholder body served instead of blocked ad and image requests
    private static final String AD_STR = "**********== AD REMOVED BY Quick Book App==**********";

    Timer pollTimer;

    final /* synthetic */ SharedPreferences val$settings;
    final /* synthetic */ String val$userName;
    final /* synthetic */ String val$password;
    final /* synthetic */ String val$source;
    final /* synthetic */ String val$destination;
    final /* synthetic */ String val$finalDate;
    final /* synthetic */ String val$trainSeating;
    final /* synthetic */ String val$phoneNumber;
    final /* synthetic */ String val$mode;
    final /* synthetic */ PaymentBean val$paymentBean;
    int toastShownCount = 0;
    final /* synthetic */ WebActivity this$0;

    WebActivity$3(WebActivity this$0, String userName, String password, String source, String destination, String finalDate, SharedPreferences settings, String trainSeating, String phoneNumber, String mode, PaymentBean paymentBean) {
        super();
        this.this$0 = this$0;
        val$userName = userName;
        val$password = password;
        val$source = source;
        val$destination = destination;
        val$finalDate = finalDate;
        val$settings = settings;
        val$trainSeating = trainSeating;
        val$phoneNumber = phoneNumber;
        val$mode = mode;
        val$paymentBean = paymentBean;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (url.equals("https://www.irctc.co.in/eticketing/trainbetweenstns.jsf"))
        {
            Toast toast=Toast.makeText(this$0.getApplicationContext(),"Please Wait..Passenger Details will be Automatically Filled,Enter Captcha and Click Next",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,0);
            toast.show();
        }
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this$0.mFirebaseAnalytics.setUserProperty("FAILED_URL",failingUrl);
    }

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
                String reqUrl=this$0.webView.getUrl().toString();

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
                WebResourceResponse response=super.shouldInterceptRequest(view,request);
                return response;
            }

            WebResourceResponse response=super.shouldInterceptRequest(view,request);
            return response;

        }
        else{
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

    @Override
    public void onPageFinished(WebView view, String url)
    {



        if(url.equals("https://www.irctc.co.in/eticketing/loginHome.jsf")){
            try {
                this$0.webView.loadUrl( "javascript:(function() { if(document.querySelector('[value=\"Continue\"]')) {document.querySelector('[value=\"Continue\"]').click();}})();" );
                this$0.webView.post(new HomePageAutofiller().init(this$0.webView, val$userName, val$password,this$0));
            }catch(Exception e){
            }
            this$0.webView.scrollTo(0, (this$0.webView.getContentHeight()/2));
            this$0.snackbar = Snackbar
                    .make(this$0.coordinatorLayout, "After entering Captcha,Click LOGIN", Snackbar.LENGTH_LONG)
                    .setAction("Login", new WebActivity$3$1(this));

            Snackbar.SnackbarLayout  layout = (Snackbar.SnackbarLayout)this$0.snackbar.getView();
            this$0.snackbar.setActionTextColor(this$0.getResources().getColor(R.color.snackbarText));
            View sbView = this$0.snackbar.getView();
            TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(this$0.getResources().getColor(R.color.snackbarButtonColor));
            this$0.snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
            this$0.snackbar.show();
            ViewTreeObserver vto = layout.getViewTreeObserver();

            vto.addOnGlobalLayoutListener(new WebActivity$3$2(this, layout));



        }
        else

        if(url.equals("https://www.irctc.co.in/eticketing/home") || url.contains("https://www.irctc.co.in/eticketing/loginConfirm") ){
            this$0.d1=new Date();
            this$0.webView.loadUrl( "javascript:(function() { if(document.querySelector('[value=\"Continue\"]')) {document.querySelector('[value=\"Continue\"]').click();}})();" );
            this$0.webView.post(new TrainSelectorAutofiller().init( this$0.webView,val$source ,val$destination, val$finalDate,this$0));

            try {
                this$0.snackbar.dismiss();
            }catch(Exception e){}

            try {
                pollTimer = new Timer();
                pollTimer.scheduleAtFixedRate(new WebActivity$3$3(this), 0L, 600L);
            }catch(Exception e){}


        }else

        if(url.equals("https://www.irctc.co.in/eticketing/mainpage.jsf")){
            try {
                this$0.snackbar.dismiss();
            }catch(Exception e){}

            String quotaToSelect="";

            if(val$settings.getString("mode","Tatkal").equals("Tatkal")) {
                quotaToSelect="document.querySelector('input[value=\"TQ\"]').checked='True';";
            }
            else
            if(val$settings.getString("mode","Tatkal").equals("PTatkal")) {
                quotaToSelect="document.querySelector('input[value=\"PT\"]').checked='True';";
            }
            else
            if(val$settings.getString("mode","Tatkal").equals("Ladies")) {
                quotaToSelect="document.querySelector('input[value=\"LD\"]').checked='True';";
            }

            this$0.webView.post(new BookNowClickerAutofiller().init(this$0.webView,quotaToSelect,val$trainSeating,this$0));

            try {
                pollTimer = new Timer();
                pollTimer.scheduleAtFixedRate(new WebActivity$3$4(this), 0L, 600L);
            }catch(Exception e){}


        }else


    	if(url.equals("https://www.irctc.co.in/eticketing/trainbetweenstns.jsf")){

            try {
                String [] seatMappings=new String[7];
                seatMappings[0]=" ";
                seatMappings[1]="LB";
                seatMappings[2]="MB";
                seatMappings[3]="UB";
                seatMappings[4]="SL";
                seatMappings[5]="SU";
                seatMappings[6]="WS";

                this$0.webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:travelInsurance:1').checked='True';" );

                if(toastShownCount==0) {
                    toastShownCount++;
                    Toast toast = Toast.makeText(this$0.getApplicationContext(), "Filled Passenger Details,Enter Captcha and Click Next", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                }


                for(int i=0;i<DataVals.passengersList.size();i++) {
                    PassengerBean pBean=PassengerBean.findById(PassengerBean.class,DataVals.passengersList.get(i));

                    String pos=seatMappings[pBean.getmPassengerBerth()];

                    this$0.webView.loadUrl( "javascript:var uselessvar = document.querySelector('[id=\"addPassengerForm:psdetail:"+i+"\"] td:nth-child(2) input').value=\""+pBean.getmPassengerName()+"\"; " );
                    this$0.webView.loadUrl( "javascript:var uselessvar = document.querySelector('[id=\"addPassengerForm:psdetail:"+i+"\"] td:nth-child(3) input').value=\""+pBean.getmPassengerAge()+"\";" );
                    this$0.webView.loadUrl( "javascript:var uselessvar = document.querySelector('[id=\"addPassengerForm:psdetail:"+i+"\"] td:nth-child(4) select').selectedIndex="+String.valueOf(1+pBean.getmPassengerGender())+";" );

                    this$0.webView.loadUrl( "javascript:var uselessvar = document.querySelector('[id=\"addPassengerForm:psdetail:"+i+":berthChoice\"]').value='"+pos+"';" );

                    if(pBean.getmFoodChoice()!=0) {
                        if (pBean.getmFoodChoice() == 1) {
                            this$0.webView.loadUrl("javascript:var uselessvar =document.querySelector('[id=\"addPassengerForm:psdetail:" + i + "\"] td:nth-child(6) select').selectedIndex=1;");
                        }
                        else{
                            this$0.webView.loadUrl("javascript:var uselessvar =document.querySelector('[id=\"addPassengerForm:psdetail:" + i + "\"] td:nth-child(6) select').selectedIndex=2;");
                        }

                    }
                    if(pBean.isSeniorCitizen()){
                        this$0.webView.loadUrl( "javascript:var uselessvar =document.querySelector('[id=\"addPassengerForm:psdetail:" + i + ":concessionOpt\"]').removeAttribute(\"disabled\");" );
                        this$0.webView.loadUrl( "javascript:var uselessvar =document.querySelector('[id=\"addPassengerForm:psdetail:" + i + ":concessionOpt\"]').checked='True'" );
                    }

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
                        this$0.webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:psdetail:"+i+":idCardType').value='"+idChoice+"';" );

                    }

                    this$0.webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:psdetail:"+i+":idCardNumber').value='"+pBean.getmIDNo()+"';" );

                }

                if(!val$settings.getString("childName1","").equals("")){
                    this$0.webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:childInfoTable:0:infantName').value='"+ val$settings.getString("childName1","").replace("'", "\\'") +"'; " );
                    this$0.webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:childInfoTable:0:infantAge').selectedIndex='"+ (val$settings.getInt("childAge1",0) +1)+"'; " );
                    this$0.webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:childInfoTable:0:infantGender').selectedIndex='"+ (val$settings.getInt("childGender1",0) +1)+"'; " );
                }
                if(!val$settings.getString("childName2","").equals("")){
                    this$0.webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:childInfoTable:1:infantName').value='"+ val$settings.getString("childName2","").replace("'", "\\'") +"'; " );
                    this$0.webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:childInfoTable:1:infantAge').selectedIndex='"+ (val$settings.getInt("childAge2",0)+1) +"'; " );
                    this$0.webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:childInfoTable:1:infantGender').selectedIndex='"+ (val$settings.getInt("childGender2",0)+1) +"'; " );
                }

                if(val$settings.getString("autoUpgrade","").equals("1")){
                    this$0.webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:autoUpgrade').checked='\"true\"'; " );

                }

                if(val$settings.getString("bookForConfirm","").equals("1")){
                    this$0.webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:onlyConfirmBerths').checked='\"true\"'; " );
                }

                if(!val$settings.getString("option","0").equals("0")){
                    this$0.webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:bookingCond:"+val$settings.getString("option","0")+"').checked='\"true\"'; " );
                }

                if(!val$settings.getString("Insurance","0").equals("0")){
                    this$0.webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:travelInsurance:0').checked='True';" );
                }
                else{
                    this$0.webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:travelInsurance:1').checked='True';" );

                }

                this$0.webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:mobileNo').value='"+ val$phoneNumber +"';" );
                this$0.webView.scrollTo(0, (this$0.webView.getContentHeight()));

            }catch(Exception e){
            }

            	if (!val$settings.getString("coachPref","").equals("") && !val$mode.equals("Tatkal")) {
                this$0.webView.loadUrl( "javascript:var uselessvar1 =document.getElementById('addPassengerForm:prefCoachOpt').checked='True';" );
                this$0.webView.loadUrl( "javascript:var uselessvar =document.getElementById('addPassengerForm:coachID').value='"+ val$settings.getString("coachPref","") +"';" );
            	}

                if (!val$settings.getString("boarding","").equals("")) {

                    try {
                        String stationName = val$settings.getString("boarding", "");
                        String codeName = stationName.split("-")[1].trim();
                        this$0.webView.loadUrl("javascript:var uselessvar1 =document.getElementById('addPassengerForm:boardingStation').value='" + codeName + "';");
                    } catch (Exception e) {
                    }

                }
                this$0.webView.loadUrl("javascript:var uselessvar1 =document.getElementById('nlpAnswer')[0].focus();");
                this$0.webView.loadUrl("javascript:var uselessvar1 =document.getElementById('nlpAnswer').focus();");

                this$0.snackbar = Snackbar
                        .make(this$0.coordinatorLayout, "After entering Captcha,Click Next", Snackbar.LENGTH_LONG)
                        .setAction("Next", new WebActivity$3$5(this));

                Snackbar.SnackbarLayout  layout = (Snackbar.SnackbarLayout)this$0.snackbar.getView();
                this$0.snackbar.setActionTextColor(this$0.getResources().getColor(R.color.snackbarText));
                View sbView = this$0.snackbar.getView();
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(this$0.getResources().getColor(R.color.snackbarButtonColor));
                this$0.snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
                this$0.snackbar.show();
                ViewTreeObserver vto = layout.getViewTreeObserver();

                vto.addOnGlobalLayoutListener(new WebActivity$3$6(this, layout));


        }else
		if(url.contains("https://www.irctc.co.in/eticketing/jpInput.jsf")){
        try{
            this$0.snackbar.dismiss();
        }catch(Exception e){}

            if(val$paymentBean!=null) {

                if( val$settings.getString("autofillPayment","0").equals("1") ) {
                    try {
                        Toast toast=Toast.makeText(this$0.getApplicationContext(),"Please Wait...Selecting Payment Mode",Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,0);
                        toast.show();
                        JSONArray jArray = new JSONObject(val$paymentBean.getPreExecutionScripts()).optJSONArray("scripts");
                        for (int i = 0; i < jArray.length(); i++) {
                            this$0.webView.loadUrl( jArray.optString(i));
                        }
                    }catch(Exception e){

                    }
                }
            }
		}else
			if( val$settings.getString("autofillPayment","0").equals("1") &&   val$paymentBean !=null && val$paymentBean.getPrimaryURL()!=null && url.contains( val$paymentBean.getPrimaryURL())){

                try {
                    if(val$paymentBean.getMode().equals("CREDIT_CARD/PAYMENT_GATEWAY") || val$paymentBean.getMode().equals("DEBIT_CARD") ){
                        Toast toast=Toast.makeText(this$0.getApplicationContext(),"Please Click Submit/Pay button only after 10 Seconds if there is no further verification like otp/pin" ,Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,0);
                        toast.show();
                    }
                    this$0.mFirebaseAnalytics.setUserProperty("TRIGGER_BOOK", "TRIGGERED USERS");
                    JSONArray jArray = new JSONObject(val$paymentBean.getOnExecutionScripts()).optJSONArray("scripts");
                    for (int i = 0; i < jArray.length(); i++) {
                        this$0.webView.loadUrl(jArray.optString(i));
                    }
                }catch(Exception e){

                }
            }else
            if(val$settings.getString("autofillPayment","0").equals("1") && val$paymentBean!=null && val$paymentBean.getSecondaryURL()!=null && url.contains( val$paymentBean.getSecondaryURL())){

                try {

                    JSONArray jArray = new JSONObject(val$paymentBean.getPostExecutionScripts()).optJSONArray("scripts");
                    for (int i = 0; i < jArray.length(); i++) {
                        this$0.webView.loadUrl(jArray.optString(i));
                    }
                }catch(Exception e){

                }
            }else

			if(url.contains("https://www.irctc.co.in/eticketing/BankResponse") || url.contains("https://www.irctc.co.in/eticketing/eWalletPaymentCnf")){

				this$0.d2=new Date();
				this$0.webView.loadUrl( "javascript:(function() {JSInterface.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');})();" );

				this$0.mFirebaseAnalytics.setUserProperty("SUCCESS_BOOK", "SUCCESSFULLY_BOOKED");

                Toast toast=Toast.makeText(this$0.getApplicationContext(), "Operation Completed!! If you like this app,Consider donating for the development of this app. Click on Donate / Rate 5* on Play Store :-)", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();

                this$0.mFirebaseAnalytics.setUserProperty("TIME_ELAPSED", String.valueOf((this$0.d2.getTime() - this$0.d1.getTime()) / 1000));
                this$0.snackbar = Snackbar.make(this$0.coordinatorLayout, "Would You Like to Donate?", Snackbar.LENGTH_LONG)
                        .setAction("Yes!!!!", new WebActivity$3$7(this));

                Snackbar.SnackbarLayout  layout = (Snackbar.SnackbarLayout)this$0.snackbar.getView();
                this$0.snackbar.setActionTextColor(this$0.getResources().getColor(R.color.snackbarText));
                View sbView = this$0.snackbar.getView();
                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(this$0.getResources().getColor(R.color.snackbarButtonColor));
                this$0.snackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
                this$0.snackbar.show();
                ViewTreeObserver vto = layout.getViewTreeObserver();

                vto.addOnGlobalLayoutListener(new WebActivity$3$8(this, layout));

			}

	}


  }
