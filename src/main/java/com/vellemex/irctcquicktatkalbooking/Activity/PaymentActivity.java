/*
 * Lets the user choose one payment mode (net banking, credit card, debit card, eWallet or wallet),
 * enter that mode's details, and turns them into stored JavaScript snippets for later autofill.
 * onCreate wires every view and listener, then uses the saved mode in the default
 * SharedPreferences ("paymentMode", "0" to "4") to check a radio, show its card and refill the
 * fields from the matching bean row with id 1. The save button builds a BankingBean of pre-run,
 * on-run and post-run script lists plus URLs for the checked mode and its spinner position. It
 * then writes those lists as JSON strings into the single PaymentBean row with id 1. Delete resets
 * the preferences and those id-1 rows, and both save and delete lead back to SettingsActivity.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.vellemex.irctcquicktatkalbooking.Bean.BankingBean;
import com.vellemex.irctcquicktatkalbooking.Bean.CreditCardBean;
import com.vellemex.irctcquicktatkalbooking.Bean.DebitCardBean;
import com.vellemex.irctcquicktatkalbooking.Bean.NetBankBean;
import com.vellemex.irctcquicktatkalbooking.Bean.PaymentBean;
import com.vellemex.irctcquicktatkalbooking.Bean.WalletBean;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.subhrajyoti.passwordview.PasswordView;
import com.yinglan.keyboard.HideUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single screen whose durable state is the default preferences plus the id-1 rows of
 * NetBankBean, CreditCardBean, DebitCardBean, WalletBean and PaymentBean, so every save overwrites
 * the earlier choice instead of adding one. PaymentBean holds scripts for one mode only. Saving
 * credit card replaces the net-banking scripts even though the NetBankBean row stays and is still
 * restored when mode "0" is chosen again.
 */
public class PaymentActivity extends AppCompatActivity {
    /**
     * Mode radios. The save handler tests them in a fixed order: net banking, credit card
     * (paymentGatewayRadio), eWallet, debit card, then wallet. Only the first checked one is
     * handled.
     */
    private RadioButton netBankingRadio;
    private RadioButton paymentGatewayRadio;
    private RadioButton debitCardRadio;
    private RadioButton walletRadio;
    private RadioButton eWalletRadio;

    /**
     * Each CardView wraps one mode's inputs. Only the checked mode's card is meant to be visible,
     * and two code paths enforce this: the restore switch in onCreate and, after it, each radio's
     * change listener.
     */
    private CardView netBankingCard;
    private Spinner netBankingSpinner;

    private CardView walletCard;
    private Spinner walletSpinner;

    /**
     * Credit-card section. The spinner index picks the script case on save and is stored as
     * CreditCardBean ind. visaOption and masterOption map to stored card type 0 and 1, and some
     * cases use them to choose which card-type control the script clicks or sets.
     */
    private CardView paymentGatewayCard;
    private Spinner paymentGatewaySpinner;
    private RadioButton visaOption;
    private RadioButton masterOption;


    /**
     * Debit-card section. The spinner position drives both the field-visibility listener and the
     * save case. visaOptionDC sets stored card type 0 (otherwise 1), and at debit position 9 it
     * also chooses which card-type value the script writes.
     */
    private CardView debitCard;
    private Spinner debitSpinner;
    private RadioButton visaOptionDC;
    private RadioButton masterOptionDC;

    /**
     * Holds the transaction password view, which is looked up by id (transPassword) where it is
     * needed rather than kept in a field.
     */
    private CardView eWalletCard;

    /**
     * Assigned in onCreate. Each save branch sets user properties MODE_PYMNT (the mode) and
     * PREF_MODE (the spinner label, or a fixed string for eWallet) before building scripts.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    private LinearLayout activityPayment;


    private BootstrapButton saveButton;
    private BootstrapButton deleteButton;
    /**
     * Mirrors preference "autofillPayment": only "1" shows as checked. While the stored value is
     * "0", the save button stores nothing and shows a warning.
     */
    private CheckBox autofillPermission;
    /**
     * When checked, wallet login uses OTP. The password view is hidden, WalletBean checkOtp is
     * stored as 1, and the wallet scripts click the OTP controls instead of filling the password.
     */
    private CheckBox walletBox;
    /**
     * Each of these maps gets one key whose array feeds a spinner. The array order is a contract:
     * the spinner position is saved as the bean's ind and used as the switch case in the save
     * handler. Inserting or reordering a name shifts every later entry onto another entry's
     * scripts and restores a different entry for stored rows. The net-banking array has 26 names,
     * matching cases 0 to 25.
     */
    HashMap<String, String[]> netBankMappings = new HashMap<>();
    /**
     * Six credit entries map to save cases 0 to 5. Position 0 alone shows the secure-PIN field,
     * stores the PIN and can produce a post-run script.
     */
    HashMap<String, String[]> creditCardMappings = new HashMap<>();
    /**
     * Thirteen debit entries map to save cases 0 to 12 and to the positions tested by the debit
     * visibility listener. Both must change together with this array.
     */
    HashMap<String, String[]> debitCardMappings = new HashMap<>();
    HashMap<String, String[]> cashCardMappings = new HashMap<>();
    HashMap<String, String[]> irctcPrepaidMappings = new HashMap<>();
    HashMap<String, String[]> multiPaymentMappings = new HashMap<>();
    HashMap<String, String[]> irctceWalletMappings = new HashMap<>();


    /**
     * Five wallet entries map to wallet save cases 0 to 4. Positions 3 and 4 produce only the
     * pre-run scripts, with no URL or login scripts.
     */
    HashMap<String, String[]> walletMappings = new HashMap<>();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before any findViewById below. The window is then switched
        // to fullscreen and the action bar retitled. This assumes the theme provides a support
        // action bar, because getSupportActionBar returns null otherwise.
        setContentView(R.layout.activity_payment);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setTitle("Payment Details");


        // The default preferences hold the mode index, the autofill flag and the eWallet
        // transaction password. All listeners in this screen read from this instance.
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Fonts are replaced after setContentView so the inflated content tree exists to be
        // walked.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        HideUtil.init(this);
        // One Editor instance is captured by every listener. A put stays pending until the next
        // commit on this editor, and that commit may come from a different handler than the one
        // that made the put.
        final SharedPreferences.Editor editor = settings.edit();
        // Defaults to "0", so a first launch restores the net-banking layout. The value is later
        // passed to Integer.parseInt, so it must be a decimal integer string; every writer in this
        // class stores "0" to "4".
        String paymentMode = settings.getString("paymentMode", "0");
        String netBankString = settings.getString("netBankString", "");
        String paymentGatewayString = settings.getString("paymentGatewayString", "");
        String debitCardString = settings.getString("debitCardString", "");
        // The eWallet transaction password as last saved by the eWallet branch. It is put back
        // into the password view when the restored mode is 3, and is "" after delete.
        String eWalletString = settings.getString("eWalletString", "");

        activityPayment = (LinearLayout) findViewById(R.id.activity_payment);


        // Although looked up as paymentRadioGroupDC and held under a generic name, this group sits
        // with the debit card-type radios. The debit spinner listener shows it only at position 9.
        final RadioGroup paymentRadioGroup = (RadioGroup) findViewById(R.id.paymentRadioGroupDC);
        netBankingRadio = (RadioButton) findViewById(R.id.netBankingRadio);
        walletRadio = (RadioButton) findViewById(R.id.walletRadio);
        paymentGatewayRadio = (RadioButton) findViewById(R.id.paymentGatewayRadio);
        debitCardRadio = (RadioButton) findViewById(R.id.debitCardRadio);
        eWalletRadio = (RadioButton) findViewById(R.id.eWalletRadio);

        netBankingCard = (CardView) findViewById(R.id.netBankingCard);
        netBankingSpinner = (Spinner) findViewById(R.id.netBankingSpinner);
        walletSpinner = (Spinner) findViewById(R.id.walletSpinner);
        paymentGatewayCard = (CardView) findViewById(R.id.paymentGatewayCard);

        walletCard = (CardView) findViewById(R.id.walletCard);

        paymentGatewaySpinner = (Spinner) findViewById(R.id.paymentGatewaySpinner);
        visaOption = (RadioButton) findViewById(R.id.visaOption);
        masterOption = (RadioButton) findViewById(R.id.masterOption);


        debitCard = (CardView) findViewById(R.id.debitCard);
        debitSpinner = (Spinner) findViewById(R.id.debitSpinner);
        visaOptionDC = (RadioButton) findViewById(R.id.visaOptionDC);
        masterOptionDC = (RadioButton) findViewById(R.id.masterOptionDC);


        eWalletCard = (CardView) findViewById(R.id.eWalletCard);

        CardView paymentCard = (CardView) findViewById(R.id.paymentCard);

        // Buttons and checkboxes are looked up once here. The listeners below are attached to
        // these instances or to final locals that find the same views.
        saveButton = (BootstrapButton) findViewById(R.id.saveButton);
        deleteButton = (BootstrapButton) findViewById(R.id.deletePaymentDetailsButton);
        autofillPermission = (CheckBox) findViewById(R.id.autofillPermission);
        walletBox = (CheckBox) findViewById(R.id.otpCheckboxWallet);

        final BootstrapButton cancelButton = (BootstrapButton) findViewById(R.id.cancelButton);
        EditText walletUserID = (EditText) findViewById(R.id.walletUsername);
        final PasswordView walletPassword = (PasswordView) findViewById(R.id.walletPassword);

        // Only toggles the password view's visibility and never clears its text. A password typed
        // before switching to OTP is therefore still saved into WalletBean.
        walletBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    walletPassword.setVisibility(View.GONE);
                } else {
                    walletPassword.setVisibility(View.VISIBLE);
                }
            }
        });
        // The outer payment card is forced visible whatever its layout default is.
        paymentCard.setVisibility(View.VISIBLE);
        // setChecked runs before the checkbox listener is attached, so restoring the state neither
        // rewrites the preference nor shows a toast. A missing key reads as "" and leaves the box
        // unchecked.
        if (settings.getString("autofillPayment", "").equals("1")) {
            autofillPermission.setChecked(true);
        } else {
            autofillPermission.setChecked(false);
        }
        // The net-banking card starts hidden. The restore switch re-shows it only when the saved
        // mode is 0.
        netBankingCard.setVisibility(View.GONE);

        autofillPermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is committed at once. The save handler re-reads "autofillPayment"
                // from preferences on every click, so it always sees the box's current state.
                if (isChecked) {
                    editor.putString("autofillPayment", "1");
                    editor.commit();
                    Toast.makeText(PaymentActivity.this, "Payment Details Auto Filling Enabled", Toast.LENGTH_SHORT).show();
                } else {
                    editor.putString("autofillPayment", "0");
                    editor.commit();
                    Toast.makeText(PaymentActivity.this, "Payment Details Auto Filling Disabled", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Both banners are requested with a test-device entry. Each stays at its layout visibility
        // until onAdLoaded makes it visible, so a failed load leaves it as laid out.
        final AdView mAdView2 = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E")
                .build();
        mAdView2.loadAd(adRequest);
        mAdView2.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView2.setVisibility(View.VISIBLE);
            }
        });

        // The second banner follows the same load-then-reveal pattern with its own request and
        // listener.
        final AdView mAdView3 = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest1 = new AdRequest.Builder()
                .addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E")
                .build();
        mAdView3.loadAd(adRequest1);
        mAdView3.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView3.setVisibility(View.VISIBLE);
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to onBackPressed, so cancelling finishes this screen and opens
                // SettingsActivity just as the system back key does.
                onBackPressed();

            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is erased unless the user confirms. Choosing "No" only dismisses the
                // dialog.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(PaymentActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText("Are you sure?")
                        .setContentText("All Your Payment Details will be erased?")
                        .setCancelText("No")
                        .setConfirmText("Yes")
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Autofill goes off and the mode returns to "0", so the next open
                                // shows the net-banking card, filled from nothing because its row
                                // is deleted below.
                                editor.putString("autofillPayment", "0");
                                editor.putString("paymentMode", "0");
                                // These keys are overwritten with "0" rather than removed.
                                editor.putString("netBankString", "0");
                                editor.putString("paymentGatewayString", "0");
                                editor.putString("debitCardString", "0");
                                editor.putString("eWalletString", "0");
                                // eWalletString is put twice. An editor keeps the last value for a
                                // key, so "" is what gets committed, and a later restore of mode 3
                                // shows an empty transaction password.
                                editor.putString("eWalletString", "");
                                editor.commit();
                                // Only id 1 is ever used for these beans, so deleting that row
                                // removes the stored details for that mode. A null result means
                                // that mode was never saved.
                                NetBankBean netBankBean = NetBankBean.findById(NetBankBean.class, 1);
                                if (netBankBean != null) {
                                    netBankBean.delete();
                                }
                                CreditCardBean creditCardBean = CreditCardBean.findById(CreditCardBean.class, 1);
                                if (creditCardBean != null) {
                                    creditCardBean.delete();
                                }
                                DebitCardBean debitCardBean = DebitCardBean.findById(DebitCardBean.class, 1);
                                if (debitCardBean != null) {
                                    debitCardBean.delete();
                                }
                                WalletBean walletBean = WalletBean.findById(WalletBean.class, 1);
                                if (walletBean != null) {
                                    walletBean.delete();
                                }
                                // The PaymentBean row is kept but its two URLs and three script
                                // strings are set to null. Its mode field is left as it was.
                                PaymentBean pBean = PaymentBean.findById(PaymentBean.class, 1);
                                if (pBean != null) {
                                    pBean.setPrimaryURL(null);
                                    pBean.setSecondaryURL(null);
                                    pBean.setOnExecutionScripts(null);
                                    pBean.setPreExecutionScripts(null);
                                    pBean.setPostExecutionScripts(null);
                                    pBean.save();
                                }

                                Toast.makeText(PaymentActivity.this, "Deleted all Details", Toast.LENGTH_SHORT).show();
                                // Opens settings without FLAG_ACTIVITY_CLEAR_TOP and without
                                // finishing this activity, unlike the save paths, so this screen
                                // stays below the new settings screen.
                                Intent intent = new Intent(PaymentActivity.this, SettingsActivity.class);
                                startActivity(intent);
                                editor.commit();
                                sDialog.cancel();
                            }
                        })
                        .show();
            }
        });


        // Final locals re-fetch views that are also held in fields so the anonymous listeners
        // below can capture them. They refer to the same view objects as the fields of the same
        // names.
        final BootstrapButton saveButton = (BootstrapButton) findViewById(R.id.saveButton);

        final EditText netBankingUserID = (EditText) findViewById(R.id.netBankingUserID);
        final EditText netBankingPassword = (EditText) findViewById(R.id.netBankingPassword);

        final Spinner netBankingSpinner = (Spinner) findViewById(R.id.netBankingSpinner);
        final Spinner paymentGatewaySpinner = (Spinner) findViewById(R.id.paymentGatewaySpinner);
        final Spinner debitSpinner = (Spinner) findViewById(R.id.debitSpinner);

        // The secure-PIN heading. The credit spinner listener toggles it together with the
        // secure-PIN field.
        final TextView titleSecure = (TextView) findViewById(R.id.titleSecure);
        TextView paymentTitle = (TextView) findViewById(R.id.paymentTitle);
        TextView secureText = (TextView) findViewById(R.id.secureText);
        TextView warningPayment = (TextView) findViewById(R.id.warningPayment);


        // Registers the icon font module and converts icon markup in these views' text into
        // glyphs. The save button is processed separately just before its listener is set.
        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(paymentTitle
                , deleteButton
                , secureText
                , warningPayment);
        // The arrays must be placed in the maps before the adapters below read them back by the
        // same keys. A key mismatch would hand the adapter no array.
        netBankMappings.put("NETBANKING", new String[]{"State Bank of India", "Federal Bank", "Indian Bank", "Union Bank of India", "Andhra Bank", "Punjab National Bank", "Allahabad Bank", "Vijaya Bank", "AXIS Bank", "HDFC Bank", "Bank of Baroda", "Karnataka Bank", "Oriental Bank of Commerce", "Karur Vysya Bank", "Kotak Mahindra Bank", "ICICI Bank", "IndusInd Bank", "Central Bank of India", "Bank of India", "Syndicate Bank", "Bank of Maharashatra", "IDBI Bank", "Corporation Bank", "Yes Bank", "Nepal SBI Bank Ltd.", "South Indian Bank"});
        creditCardMappings.put("CREDIT CARD", new String[]{"Visa/Master (ICICI BANK)", "Visa/Master (CITI BANK)", "Visa/Master (HDFC BANK)", "American Express", "Visa/Master (AXIS BANK)", "RuPay (Kotak Bank)"});
        debitCardMappings.put("DEBIT CARD", new String[]{"State Bank of India", "Indian Overseas Bank", "Punjab National Bank", "Indian Bank", "Union Bank of India", "Bank of India", "Andhra Bank", "Canara Bank", "CITI Bank", "ICICI Bank", "HDFC Bank", "Central Bank of India", "AXIS Bank"});
        irctceWalletMappings.put("IRCTC eWallet", new String[]{"eWallet"});
        walletMappings.put("Wallet", new String[]{"Freecharge", "PayTM", "Mobikwik", "mRupee Wallet", "OXI Cash Card"});


        // Each adapter uses the platform's simple spinner layouts: one for the closed spinner and
        // the dropdown layout for the open list.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, netBankMappings.get("NETBANKING"));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        netBankingSpinner.setAdapter(adapter);

        final ArrayAdapter<String> walletAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, walletMappings.get("Wallet"));
        walletAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        walletSpinner.setAdapter(walletAdapter);

        final ArrayAdapter<String> paymentGatewayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, creditCardMappings.get("CREDIT CARD"));
        paymentGatewayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        paymentGatewaySpinner.setAdapter(paymentGatewayAdapter);

        final ArrayAdapter<String> debitCardAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, debitCardMappings.get("DEBIT CARD"));
        debitCardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        debitSpinner.setAdapter(debitCardAdapter);

        // Fetched before any save can run. Every save branch sets user properties through it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Attached before the restore switch, so a saved position restored with setSelection also
        // passes through here. Position 0 is the only credit entry that shows the secure-PIN field
        // and its heading; every other position hides both.
        paymentGatewaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (position == 0) {
                    getSecurePINCD().setVisibility(View.VISIBLE);
                    titleSecure.setVisibility(View.VISIBLE);

                } else {
                    getSecurePINCD().setVisibility(View.GONE);
                    titleSecure.setVisibility(View.GONE);

                }
            }


            // No selection leaves the secure-PIN field's visibility unchanged.
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // Sets debit field visibility per position, and each save case writes scripts only for the
        // fields its position shows. Positions 0, 1, 3 to 7 and 10 to 12 share one layout: name,
        // number, month, year and ATM PIN are shown, and the card-type group, its title, the CVV
        // and its title are hidden. atmPINTitle is changed only at positions 2, 8 and 9. Titles
        // are looked up by id on every selection.
        debitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (position == 0) {
                    getEnterCardNameDC().setVisibility(View.VISIBLE);
                    getMonthCDDC().setVisibility(View.VISIBLE);
                    getYearCDDC().setVisibility(View.VISIBLE);
                    getCardNumDC().setVisibility(View.VISIBLE);
                    getAtmPIN().setVisibility(View.VISIBLE);
                    paymentRadioGroup.setVisibility(View.GONE);
                    TextView cardTypeTitleDC = (TextView) findViewById(R.id.cardTypeTitleDC);
                    TextView cvvTitleDC = (TextView) findViewById(R.id.cvvTitleDC);
                    cardTypeTitleDC.setVisibility(View.GONE);
                    cvvTitleDC.setVisibility(View.GONE);
                    getCvvCDDC().setVisibility(View.GONE);
                } else if (position == 1) {
                    getEnterCardNameDC().setVisibility(View.VISIBLE);
                    getMonthCDDC().setVisibility(View.VISIBLE);
                    getYearCDDC().setVisibility(View.VISIBLE);
                    getCardNumDC().setVisibility(View.VISIBLE);
                    getAtmPIN().setVisibility(View.VISIBLE);
                    paymentRadioGroup.setVisibility(View.GONE);
                    TextView cardTypeTitleDC = (TextView) findViewById(R.id.cardTypeTitleDC);
                    TextView cvvTitleDC = (TextView) findViewById(R.id.cvvTitleDC);
                    cardTypeTitleDC.setVisibility(View.GONE);
                    cvvTitleDC.setVisibility(View.GONE);
                    getCvvCDDC().setVisibility(View.GONE);
                } else if (position == 2) {
                    getEnterCardNameDC().setVisibility(View.VISIBLE);
                    getMonthCDDC().setVisibility(View.VISIBLE);
                    getYearCDDC().setVisibility(View.VISIBLE);
                    getCardNumDC().setVisibility(View.VISIBLE);
                    getAtmPIN().setVisibility(View.VISIBLE);
                    paymentRadioGroup.setVisibility(View.GONE);
                    TextView cardTypeTitleDC = (TextView) findViewById(R.id.cardTypeTitleDC);
                    TextView cvvTitleDC = (TextView) findViewById(R.id.cvvTitleDC);
                    TextView atmPINTitle = (TextView) findViewById(R.id.atmPINTitle);
                    cardTypeTitleDC.setVisibility(View.GONE);
                    cvvTitleDC.setVisibility(View.VISIBLE);
                    atmPINTitle.setVisibility(View.GONE);
                    getAtmPIN().setVisibility(View.GONE);
                    getCvvCDDC().setVisibility(View.VISIBLE);
                } else if (position == 3) {
                    getEnterCardNameDC().setVisibility(View.VISIBLE);
                    getMonthCDDC().setVisibility(View.VISIBLE);
                    getYearCDDC().setVisibility(View.VISIBLE);
                    getCardNumDC().setVisibility(View.VISIBLE);
                    getAtmPIN().setVisibility(View.VISIBLE);
                    paymentRadioGroup.setVisibility(View.GONE);
                    TextView cardTypeTitleDC = (TextView) findViewById(R.id.cardTypeTitleDC);
                    TextView cvvTitleDC = (TextView) findViewById(R.id.cvvTitleDC);
                    cardTypeTitleDC.setVisibility(View.GONE);
                    cvvTitleDC.setVisibility(View.GONE);
                    getCvvCDDC().setVisibility(View.GONE);
                } else if (position == 4) {
                    getEnterCardNameDC().setVisibility(View.VISIBLE);
                    getMonthCDDC().setVisibility(View.VISIBLE);
                    getYearCDDC().setVisibility(View.VISIBLE);
                    getCardNumDC().setVisibility(View.VISIBLE);
                    getAtmPIN().setVisibility(View.VISIBLE);
                    paymentRadioGroup.setVisibility(View.GONE);
                    TextView cardTypeTitleDC = (TextView) findViewById(R.id.cardTypeTitleDC);
                    TextView cvvTitleDC = (TextView) findViewById(R.id.cvvTitleDC);
                    cardTypeTitleDC.setVisibility(View.GONE);
                    cvvTitleDC.setVisibility(View.GONE);
                    getCvvCDDC().setVisibility(View.GONE);
                } else if (position == 5) {
                    getEnterCardNameDC().setVisibility(View.VISIBLE);
                    getMonthCDDC().setVisibility(View.VISIBLE);
                    getYearCDDC().setVisibility(View.VISIBLE);
                    getCardNumDC().setVisibility(View.VISIBLE);
                    getAtmPIN().setVisibility(View.VISIBLE);
                    paymentRadioGroup.setVisibility(View.GONE);
                    TextView cardTypeTitleDC = (TextView) findViewById(R.id.cardTypeTitleDC);
                    TextView cvvTitleDC = (TextView) findViewById(R.id.cvvTitleDC);
                    cardTypeTitleDC.setVisibility(View.GONE);
                    cvvTitleDC.setVisibility(View.GONE);
                    getCvvCDDC().setVisibility(View.GONE);
                } else if (position == 6) {
                    getEnterCardNameDC().setVisibility(View.VISIBLE);
                    getMonthCDDC().setVisibility(View.VISIBLE);
                    getYearCDDC().setVisibility(View.VISIBLE);
                    getCardNumDC().setVisibility(View.VISIBLE);
                    getAtmPIN().setVisibility(View.VISIBLE);
                    paymentRadioGroup.setVisibility(View.GONE);
                    TextView cardTypeTitleDC = (TextView) findViewById(R.id.cardTypeTitleDC);
                    TextView cvvTitleDC = (TextView) findViewById(R.id.cvvTitleDC);
                    cardTypeTitleDC.setVisibility(View.GONE);
                    cvvTitleDC.setVisibility(View.GONE);
                    getCvvCDDC().setVisibility(View.GONE);
                } else if (position == 7) {
                    getEnterCardNameDC().setVisibility(View.VISIBLE);
                    getMonthCDDC().setVisibility(View.VISIBLE);
                    getYearCDDC().setVisibility(View.VISIBLE);
                    getCardNumDC().setVisibility(View.VISIBLE);
                    getAtmPIN().setVisibility(View.VISIBLE);
                    paymentRadioGroup.setVisibility(View.GONE);
                    TextView cardTypeTitleDC = (TextView) findViewById(R.id.cardTypeTitleDC);
                    TextView cvvTitleDC = (TextView) findViewById(R.id.cvvTitleDC);
                    cardTypeTitleDC.setVisibility(View.GONE);
                    cvvTitleDC.setVisibility(View.GONE);
                    getCvvCDDC().setVisibility(View.GONE);
                } else if (position == 8) {
                    getEnterCardNameDC().setVisibility(View.GONE);
                    getMonthCDDC().setVisibility(View.VISIBLE);
                    getYearCDDC().setVisibility(View.VISIBLE);
                    getCardNumDC().setVisibility(View.VISIBLE);
                    getAtmPIN().setVisibility(View.GONE);
                    paymentRadioGroup.setVisibility(View.GONE);
                    TextView cardTypeTitleDC = (TextView) findViewById(R.id.cardTypeTitleDC);
                    TextView cvvTitleDC = (TextView) findViewById(R.id.cvvTitleDC);
                    TextView atmPINTitle = (TextView) findViewById(R.id.atmPINTitle);
                    atmPINTitle.setVisibility(View.GONE);
                    cardTypeTitleDC.setVisibility(View.GONE);
                    cvvTitleDC.setVisibility(View.VISIBLE);
                    getCvvCDDC().setVisibility(View.VISIBLE);
                } else if (position == 9) {
                    getEnterCardNameDC().setVisibility(View.VISIBLE);
                    getMonthCDDC().setVisibility(View.VISIBLE);
                    getYearCDDC().setVisibility(View.VISIBLE);
                    getCardNumDC().setVisibility(View.VISIBLE);
                    getAtmPIN().setVisibility(View.VISIBLE);
                    paymentRadioGroup.setVisibility(View.VISIBLE);
                    TextView cardTypeTitleDC = (TextView) findViewById(R.id.cardTypeTitleDC);
                    TextView cvvTitleDC = (TextView) findViewById(R.id.cvvTitleDC);
                    TextView atmPINTitle = (TextView) findViewById(R.id.atmPINTitle);
                    atmPINTitle.setVisibility(View.VISIBLE);
                    cardTypeTitleDC.setVisibility(View.VISIBLE);
                    cvvTitleDC.setVisibility(View.VISIBLE);
                    getCvvCDDC().setVisibility(View.VISIBLE);
                } else if (position == 10) {
                    getEnterCardNameDC().setVisibility(View.VISIBLE);
                    getMonthCDDC().setVisibility(View.VISIBLE);
                    getYearCDDC().setVisibility(View.VISIBLE);
                    getCardNumDC().setVisibility(View.VISIBLE);
                    getAtmPIN().setVisibility(View.VISIBLE);
                    paymentRadioGroup.setVisibility(View.GONE);
                    TextView cardTypeTitleDC = (TextView) findViewById(R.id.cardTypeTitleDC);
                    TextView cvvTitleDC = (TextView) findViewById(R.id.cvvTitleDC);
                    cardTypeTitleDC.setVisibility(View.GONE);
                    cvvTitleDC.setVisibility(View.GONE);
                    getCvvCDDC().setVisibility(View.GONE);

                } else if (position == 11) {
                    getEnterCardNameDC().setVisibility(View.VISIBLE);
                    getMonthCDDC().setVisibility(View.VISIBLE);
                    getYearCDDC().setVisibility(View.VISIBLE);
                    getCardNumDC().setVisibility(View.VISIBLE);
                    getAtmPIN().setVisibility(View.VISIBLE);
                    paymentRadioGroup.setVisibility(View.GONE);
                    TextView cardTypeTitleDC = (TextView) findViewById(R.id.cardTypeTitleDC);
                    TextView cvvTitleDC = (TextView) findViewById(R.id.cvvTitleDC);
                    cardTypeTitleDC.setVisibility(View.GONE);
                    cvvTitleDC.setVisibility(View.GONE);
                    getCvvCDDC().setVisibility(View.GONE);
                } else if (position == 12) {
                    getEnterCardNameDC().setVisibility(View.VISIBLE);
                    getMonthCDDC().setVisibility(View.VISIBLE);
                    getYearCDDC().setVisibility(View.VISIBLE);
                    getCardNumDC().setVisibility(View.VISIBLE);
                    getAtmPIN().setVisibility(View.VISIBLE);
                    paymentRadioGroup.setVisibility(View.GONE);
                    TextView cardTypeTitleDC = (TextView) findViewById(R.id.cardTypeTitleDC);
                    TextView cvvTitleDC = (TextView) findViewById(R.id.cvvTitleDC);
                    cardTypeTitleDC.setVisibility(View.GONE);
                    cvvTitleDC.setVisibility(View.GONE);
                    getCvvCDDC().setVisibility(View.GONE);
                }
            }


            // No selection leaves the debit fields as they are.
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        // Runs after both spinner listeners are attached but before the radio listeners. The
        // setChecked calls here therefore do not change DataVals.paymentModeSelected, and each
        // case shows its own card directly. A stored value outside 0 to 4 matches no case, so this
        // code checks no radio and shows no mode card.
        switch (Integer.parseInt(paymentMode)) {
            case 0:
                netBankingRadio.setChecked(true);
                netBankingCard.setVisibility(View.VISIBLE);
                // Fields are refilled only when a NetBankBean row exists. The stored ind becomes
                // the spinner position, so it must lie within 0 to 25 for the current list.
                NetBankBean netBankBean = NetBankBean.findById(NetBankBean.class, 1);
                if (netBankBean != null) {
                    netBankingPassword.setText(netBankBean.getPassword());
                    netBankingUserID.setText(netBankBean.getUserName());
                    netBankingSpinner.setSelection(netBankBean.getInd());
                }
                break;
            case 1:
                paymentGatewayRadio.setChecked(true);
                paymentGatewayCard.setVisibility(View.VISIBLE);


                // Restores the credit fields from the id-1 row. The spinner selection comes first,
                // so the position-0 secure-PIN visibility follows the restored entry.
                final CreditCardBean creditCardBean = CreditCardBean.findById(CreditCardBean.class, 1);
                if (creditCardBean != null) {

                    paymentGatewaySpinner.setSelection(creditCardBean.getInd());

                    getEnterCardName().setText(creditCardBean.getName());
                    // Card type 0 restores the visa option, and any other stored value restores
                    // the master option.
                    if (creditCardBean.getCardType() == 0)
                        visaOption.setChecked(true);
                    else
                        masterOption.setChecked(true);
                    getCardNum().setText(creditCardBean.getCardNo());
                    getMonthCD().setText(creditCardBean.getExpMonth());
                    // The stored year is an int turned back into text. Any exception here is
                    // ignored and leaves the year field as laid out.
                    try {
                        getYearCD().setText(String.valueOf(creditCardBean.getExpYear()));
                    } catch (Exception ex) {
                    }
                    getCvvCD().setText(creditCardBean.getCvv());
                    // The secure PIN is written back only if one was stored; only saves made at
                    // credit position 0 ever set it.
                    if (creditCardBean.getSecurePin() != null)
                        getSecurePINCD().setText(creditCardBean.getSecurePin());
                }
                break;
            case 2:
                debitCardRadio.setChecked(true);
                debitCard.setVisibility(View.VISIBLE);

                // Restores the debit fields from the id-1 row, in the same order and with the same
                // card-type rule as the credit case.
                final DebitCardBean debitCardBean = DebitCardBean.findById(DebitCardBean.class, 1);
                if (debitCardBean != null) {

                    debitSpinner.setSelection(debitCardBean.getInd());

                    getEnterCardNameDC().setText(debitCardBean.getName());
                    if (debitCardBean.getCardType() == 0)
                        visaOptionDC.setChecked(true);
                    else
                        masterOptionDC.setChecked(true);
                    getCardNumDC().setText(debitCardBean.getCardNo());
                    getMonthCDDC().setText(debitCardBean.getExpMonth());
                    try {
                        getYearCDDC().setText(String.valueOf(debitCardBean.getExpYear()));
                    } catch (Exception ex) {
                    }
                    getCvvCDDC().setText(debitCardBean.getCvv());
                    // The ATM PIN is written back only when non-null. Every debit save stores it,
                    // possibly as "".
                    if (debitCardBean.getAtmPin() != null)
                        getAtmPIN().setText(debitCardBean.getAtmPin());
                }
                break;
            case 3:
                // eWallet keeps no bean. Its transaction password comes from preference
                // eWalletString, read at the top of onCreate.
                eWalletRadio.setChecked(true);
                final PasswordView transPassword = (PasswordView) findViewById(R.id.transPassword);
                transPassword.setText(eWalletString);
                eWalletCard.setVisibility(View.VISIBLE);

                break;
            case 4:
                walletRadio.setChecked(true);
                // Refills the wallet login from the id-1 row. setChecked on walletBox fires its
                // listener, which was attached earlier, so a stored OTP flag of 1 also hides the
                // password view.
                WalletBean walletBean = WalletBean.findById(WalletBean.class, 1);
                if (walletBean != null) {

                    walletUserID.setText(walletBean.getUserName());
                    walletPassword.setText(walletBean.getPassword());
                    walletSpinner.setSelection(walletBean.getInd());
                    if (walletBean.getCheckOtp() == 1) {
                        walletBox.setChecked(true);
                    } else {
                        walletBox.setChecked(false);
                    }

                }
                // The wallet card is shown even when no WalletBean row exists, leaving the fields
                // empty.
                walletCard.setVisibility(View.VISIBLE);

        }


        // Radio listeners are attached only after the restore switch. Checking a radio shows its
        // card and stores a number in DataVals.paymentModeSelected; unchecking hides the card and
        // writes 0. These numbers run one above the preference values: net banking 1 (preference
        // "0"), credit 2 ("1"), debit 3 ("2"), eWallet 4 ("3"), wallet 5 ("4").
        netBankingRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean checked) {
                if (checked) {
                    netBankingCard.setVisibility(View.VISIBLE);
                    DataVals.paymentModeSelected = 1;
                } else {
                    netBankingCard.setVisibility(View.GONE);
                    DataVals.paymentModeSelected = 0;
                }
            }
        });

        // Credit card: checked stores 2 and shows the credit card section, unchecked stores 0 and
        // hides it.
        paymentGatewayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean checked) {
                if (checked) {
                    DataVals.paymentModeSelected = 2;
                    paymentGatewayCard.setVisibility(View.VISIBLE);
                } else {
                    DataVals.paymentModeSelected = 0;
                    paymentGatewayCard.setVisibility(View.GONE);
                }
            }
        });

        // Debit card: checked stores 3 and shows the debit section, unchecked stores 0 and hides
        // it.
        debitCardRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean checked) {
                if (checked) {
                    DataVals.paymentModeSelected = 3;
                    debitCard.setVisibility(View.VISIBLE);
                } else {
                    debitCard.setVisibility(View.GONE);
                    DataVals.paymentModeSelected = 0;
                }
            }
        });

        // eWallet: checked stores 4 and shows the transaction-password card, unchecked stores 0
        // and hides it.
        eWalletRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean checked) {
                if (checked) {
                    DataVals.paymentModeSelected = 4;
                    eWalletCard.setVisibility(View.VISIBLE);
                } else {
                    DataVals.paymentModeSelected = 0;
                    eWalletCard.setVisibility(View.GONE);
                }
            }
        });
        // Wallet: checked stores 5 and shows the wallet login card, unchecked stores 0 and hides
        // it.
        walletRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean checked) {
                if (checked) {
                    DataVals.paymentModeSelected = 5;
                    walletCard.setVisibility(View.VISIBLE);
                } else {
                    DataVals.paymentModeSelected = 0;
                    walletCard.setVisibility(View.GONE);
                }
            }
        });
        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(saveButton);

        // The branches are tested in order, and a branch that fails its own input check shows an
        // error dialog and saves no scripts. Each successful branch commits the mode, saves the
        // mode's bean, builds a BankingBean, stores it into PaymentBean row 1 and opens settings.
        // With no radio checked, a click does nothing.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Autofill disabled: only a warning dialog is shown. Nothing is saved and the
                // screen stays open.
                if (settings.getString("autofillPayment", "0").equals("0")) {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(PaymentActivity.this, SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setTitleText("Warning")
                            .setContentText("Check Enable Auto Fill of Payment Details to autofill details,if left unchecked data will not be filled.")
                            .setConfirmText("Ok")
                            .show();

                } else if (netBankingRadio.isChecked()) {


                    // Both fields must be non-empty after trimming. The untrimmed text is what
                    // gets stored and placed into scripts, so leading or trailing spaces are kept.
                    if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty()) {
                        mFirebaseAnalytics.setUserProperty("MODE_PYMNT", "NETBANKING");
                        mFirebaseAnalytics.setUserProperty("PREF_MODE", netBankingSpinner.getSelectedItem().toString());
                        // The mode is committed before the beans are written. A failure later in
                        // this branch would still leave "0" stored.
                        editor.putString("paymentMode", "0");
                        editor.commit();
                        // Updates or creates the single NetBankBean row. A found row is updated,
                        // and otherwise a new bean is given id 1 explicitly so later findById(…,
                        // 1) lookups find it. Both paths set the same fields.
                        NetBankBean netBankBean = NetBankBean.findById(NetBankBean.class, 1);
                        if (netBankBean != null) {
                            netBankBean.setId(1L);
                            netBankBean.setInd(netBankingSpinner.getSelectedItemPosition());
                            netBankBean.setUserName(netBankingUserID.getText().toString());
                            netBankBean.setPassword(netBankingPassword.getText().toString());
                            netBankBean.save();
                        } else {
                            netBankBean = new NetBankBean();
                            netBankBean.setId(1L);
                            netBankBean.setInd(netBankingSpinner.getSelectedItemPosition());
                            netBankBean.setUserName(netBankingUserID.getText().toString());
                            netBankBean.setPassword(netBankingPassword.getText().toString());
                            netBankBean.save();
                        }
                        int position = netBankingSpinner.getSelectedItemPosition();
                        // BankingBean only gathers URLs and script lists for this save. Nothing
                        // reads it after its values are copied into PaymentBean below.
                        BankingBean bankingBean = new BankingBean();
                        bankingBean.setMode("NETBANKING");
                        // These stay "" if JSON building fails, and an empty string is then what
                        // gets stored for that script slot.
                        String preExScripts = "";
                        String onExScripts = "";
                        String postExScripts = "";
                        ArrayList<String> executionScripts = new ArrayList<>();
                        String scripts = "";
                        ArrayList<String> preRunScripts = new ArrayList<>();
                        ArrayList<String> onPageScripts = new ArrayList<>();
                        // Every net-banking save starts its pre-run list with a click on the
                        // element whose id is NETBANKING. Each case then appends a click on the
                        // option with a fixed value attribute and a click on 'validate', giving
                        // three pre-run scripts in order.
                        preRunScripts.add("javascript:var uselessvar1 =document.getElementById('NETBANKING').click();");

                        // Cases follow the net-banking array order, positions 0 to 25. Most on-run
                        // lists follow the same order: fill user id, fill password, then submit.
                        switch (position) {
                            // Only case 0 sets a secondary URL and a post-run list. That list
                            // holds a single click on the element 'Go', kept apart from the on-run
                            // list used on the first page.
                            case 0:
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"1\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                bankingBean.setPrimaryURL("https://merchant.onlinesbi.com/merchant/merchantprelogin.htm");
                                // These emptiness tests always pass here because the outer check
                                // already required both fields. Each script places the untrimmed
                                // text between single quotes as the field value.
                                if (!netBankingUserID.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('username').value='" + netBankingUserID.getText().toString() + "';");
                                if (!netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('label2').value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.querySelector('#login_block > div.login_section > div.usr_name > div.login_cred > div > input:nth-child(1)').click();");
                                bankingBean.setOnRunScripts(executionScripts);
                                bankingBean.setSecondaryURL("https://merchant.onlinesbi.com/merchant/merchantdisplay.htm");
                                scripts = "javascript:var uselessvar1 =document.getElementById('Go').click();";

                                onPageScripts = new ArrayList<String>();
                                onPageScripts.add(scripts);
                                bankingBean.setPostRunScripts(onPageScripts);
                                break;
                            case 1:
                                // From case 1 on, the primary URL is set before the pre-run list.
                                // The order of these setters is free because nothing reads the
                                // BankingBean until the PaymentBean step.
                                bankingBean.setPrimaryURL("https://www.fednetbank.com/");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"22\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                if (!netBankingUserID.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('AuthenticationFG.USER_PRINCIPAL').value='" + netBankingUserID.getText().toString() + "';");
                                if (!netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('AuthenticationFG.ACCESS_CODE').value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('VALIDATE_CREDENTIALS').click();");
                                bankingBean.setOnRunScripts(executionScripts);

                                break;
                            case 2:
                                bankingBean.setPrimaryURL("https://www.indianbank.net.in/servlet/ibs.servlets.IBSLoginServlet");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"29\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                if (!netBankingUserID.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.querySelector('td input').value='" + netBankingUserID.getText().toString() + "';");
                                if (!netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.querySelectorAll('td input')[1].value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.querySelector('.loginButtons').click();");
                                bankingBean.setOnRunScripts(executionScripts);

                                break;
                            case 3:
                                bankingBean.setPrimaryURL("https://www.unionbankonline.co.in/corp/BANKAWAY");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"29\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                if (!netBankingUserID.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('CorpIdAsId').value='" + netBankingUserID.getText().toString() + "';");
                                if (!netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('PasswordAsId').value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.querySelector('.button').click(); ");
                                bankingBean.setOnRunScripts(executionScripts);

                                break;
                            // From this case on, the user-id and password fills are added without
                            // their own emptiness test. Only the submit script remains
                            // conditional.
                            case 4:
                                bankingBean.setPrimaryURL("https://www.onlineandhrabank.net.in/BankAwayRetail/");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"31\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CorporateSignonCorpId')[0].value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CorporateSignonPassword')[0].value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.querySelector('.button').click();");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 5:
                                // Two-step login. Fill the user id and click a continue control.
                                // Then fill the password only if the access-code element exists
                                // when the script runs (the JavaScript if). The final submit is
                                // likewise wrapped in a run-time existence check.
                                bankingBean.setPrimaryURL("https://netbanking.netpnb.com/corp/AuthenticationController?");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"34\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('AuthenticationFG.USER_PRINCIPAL').value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('STU_VALIDATE_CREDENTIALS').click();");
                                executionScripts.add("javascript:if(document.getElementById('AuthenticationFG.ACCESS_CODE')){document.getElementById('AuthenticationFG.ACCESS_CODE').value='" + netBankingPassword.getText().toString() + "';}");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:if(document.querySelector('VALIDATE_STU_CREDENTIALS1')){document.querySelector('VALIDATE_STU_CREDENTIALS1').click();}");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 6:
                                bankingBean.setPrimaryURL("https://www.allbankonline.in/servlet/ibs.servlets.IBSLoginServlet");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"35\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('uid')[0].value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('pwd')[0].value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.querySelector('.login').click();");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 7:
                                bankingBean.setPrimaryURL("https://www.vijayabankonline.in/NASApp/AuthenticationController?");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"38\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('AuthenticationFG.USER_PRINCIPAL').value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('AuthenticationFG.ACCESS_CODE').value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('VALIDATE_CREDENTIALS').click();");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 8:
                                // Several cases target pages whose fields are found with
                                // getElementsByName(...)[0] rather than by id, so the script acts
                                // on the first element carrying that name.
                                bankingBean.setPrimaryURL("https://www.axisbiconnect.co.in/BankAway/");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"39\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CorporateSignonCorpId')[0].value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CorporateSignonPassword')[0].value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.querySelector('.but').click();");
                                bankingBean.setOnRunScripts(executionScripts);

                                break;
                            case 9:
                                bankingBean.setPrimaryURL("https://netbanking.hdfcbank.com/netbanking/merchant");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"36\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('fldLoginUserId')[0].value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('fldPassword')[0].value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.querySelector('td a').click();");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 10:
                                bankingBean.setPrimaryURL("https://www.bobibanking.com/BankAwayRetail/");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"37\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CorporateSignonCorpId')[0].value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CorporateSignonPassword')[0].value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.querySelector('.but').click();");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 11:
                                bankingBean.setPrimaryURL("https://moneyclick.karnatakabank.co.in/BankAwayRetail");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"42\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CorporateSignonCorpId')[0].value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CorporateSignonPassword')[0].value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('button1').click();");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 12:
                                bankingBean.setPrimaryURL("https://www.obconline.co.in/corp/AuthenticationController");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"43\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CorporateSignonCorpId')[0].value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CorporateSignonPassword')[0].value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('button1').click();");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 13:
                                // Like case 5, but the continue click is added only when the user
                                // id is non-empty, and the password fill is again guarded at run
                                // time by the access-code element's presence.
                                bankingBean.setPrimaryURL("https://www.obconline.co.in/corp/AuthenticationController");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"40\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('AuthenticationFG.USER_PRINCIPAL').value='" + netBankingUserID.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('STU_VALIDATE_CREDENTIALS').click();");
                                executionScripts.add("javascript:if(document.getElementById('AuthenticationFG.ACCESS_CODE')){document.getElementById('AuthenticationFG.ACCESS_CODE').value='" + netBankingPassword.getText().toString() + "';}");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:if(document.querySelector('VALIDATE_STU_CREDENTIALS')){document.querySelector('VALIDATE_STU_CREDENTIALS1').click();}");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 14:
                                bankingBean.setPrimaryURL("https://www.kotak.com/pggbm/gbm");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"46\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('crn').value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('pswd').value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('next-step').click();");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 15:
                                bankingBean.setPrimaryURL("https://shopping.icicibank.com/corp/BANKAWAY");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"44\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('AuthenticationFG.USER_PRINCIPAL').value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('AuthenticationFG.ACCESS_CODE').value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('VALIDATE_CREDENTIALS1').click();");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 16:
                                bankingBean.setPrimaryURL("https://indusnet.indusind.com/corp/BANKAWAY");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"45\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('CorporateSignonCorpId').value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('CorporateSignonPassword').value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('submit').click();");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 17:
                                bankingBean.setPrimaryURL("https://www.centralbank.net.in/irctcnew");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"50\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('uid').value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('pwd')[0].value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('btnSubmit').click();");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 18:
                                bankingBean.setPrimaryURL("https://starconnectcbs.bankofindia.com/BankAwayRetail/");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"48\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('CorporateSignonCorpId').value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('CorporateSignonPassword').value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('button3').click();");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 19:
                                bankingBean.setPrimaryURL("https://www.syndonline.in/B001/");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"54\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('fldLoginUserId')[0].value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('fldPassword')[0].value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementsByClassName('buttsignin')[0].click();");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 20:
                                // Submits by calling submitform(form1) defined by the page instead
                                // of clicking a button. Cases 21 to 23 likewise end with a call to
                                // a page-defined function.
                                bankingBean.setPrimaryURL("https://www.mahaconnect.in/");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"53\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('uid').value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('pwd')[0].value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =submitform(form1);");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 21:
                                bankingBean.setPrimaryURL("https://inet.idbibank.co.in/corp/BANKAWAY");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"52\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CorporateSignonCorpId')[0].value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CorporateSignonPassword')[0].value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =encryptValues();");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 22:
                                bankingBean.setPrimaryURL("https://www.corpretail.com/RetailBank/IRCTCPG");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"56\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('userId1')[0].value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('password1')[0].value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =sendit();");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 23:
                                bankingBean.setPrimaryURL("https://netbanking.yesbank.co.in/netbanking/IRCTC");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"60\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('fldLoginUserId')[0].value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('fldPassword')[0].value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =makeGetRequest();");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 24:
                                bankingBean.setPrimaryURL("https://www.onlinesbiglobal.com/64NP/BANKAWAY");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"64\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('CorporateSignonCorpId').value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('CorporateSignonPassword').value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('button1').click();");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;
                            case 25:
                                bankingBean.setPrimaryURL("https://sibernet.southindianbank.com/corp/AuthenticationController?");
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"67\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('AuthenticationFG.USER_PRINCIPAL')[0].value='" + netBankingUserID.getText().toString() + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('AuthenticationFG.ACCESS_CODE')[0].value='" + netBankingPassword.getText().toString() + "';");
                                if (!netBankingUserID.getText().toString().trim().isEmpty() && !netBankingPassword.getText().toString().trim().isEmpty())
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('VALIDATE_CREDENTIALS').click();");
                                bankingBean.setOnRunScripts(executionScripts);
                                break;

                        }

                        // Updates or creates PaymentBean row 1, copying URLs and mode from the
                        // BankingBean. A value the case never set is copied as whatever the
                        // BankingBean getter returns for it.
                        PaymentBean pBean = PaymentBean.findById(PaymentBean.class, 1);
                        if (pBean != null) {
                            pBean.setId(1L);
                            pBean.setPrimaryURL(bankingBean.getPrimaryURL());
                            pBean.setSecondaryURL(bankingBean.getSecondaryURL());
                            pBean.setMode(bankingBean.getMode());

                            // Each list becomes a JSON object with one key, "scripts". For
                            // example, a pre-run list [a, b, c] is stored as
                            // {"scripts":["a","b","c"]}. The three conversions run in order inside
                            // one try, so an exception during the second leaves the pre-run string
                            // filled and the on-run and post-run strings as "".
                            try {
                                JSONObject json = new JSONObject();
                                json.put("scripts", new JSONArray(bankingBean.getPreRunScripts()));
                                preExScripts = json.toString();
                                JSONObject json1 = new JSONObject();
                                json1.put("scripts", new JSONArray(bankingBean.getOnRunScripts()));
                                onExScripts = json1.toString();
                                JSONObject json2 = new JSONObject();
                                json2.put("scripts", new JSONArray(bankingBean.getPostRunScripts()));
                                postExScripts = json2.toString();
                            } catch (Exception ex) {

                            }
                            pBean.setPreExecutionScripts(preExScripts);
                            pBean.setOnExecutionScripts(onExScripts);
                            pBean.setPostExecutionScripts(postExScripts);
                            pBean.save();
                        } else {
                            // Same as the branch above but for a first save. Any change to the
                            // stored shape has to be made in both halves and in the matching
                            // blocks of the other four save branches.
                            pBean = new PaymentBean();
                            pBean.setId(1L);
                            pBean.setPrimaryURL(bankingBean.getPrimaryURL());
                            pBean.setSecondaryURL(bankingBean.getSecondaryURL());
                            pBean.setMode(bankingBean.getMode());

                            try {
                                JSONObject json = new JSONObject();
                                json.put("scripts", new JSONArray(bankingBean.getPreRunScripts()));
                                preExScripts = json.toString();
                                JSONObject json1 = new JSONObject();
                                json1.put("scripts", new JSONArray(bankingBean.getOnRunScripts()));
                                onExScripts = json1.toString();
                                JSONObject json2 = new JSONObject();
                                json2.put("scripts", new JSONArray(bankingBean.getPostRunScripts()));
                                postExScripts = json2.toString();
                            } catch (Exception ex) {

                            }
                            pBean.setPreExecutionScripts(preExScripts);
                            pBean.setOnExecutionScripts(onExScripts);
                            pBean.setPostExecutionScripts(postExScripts);
                            pBean.save();
                        }

                        // The toast and navigation run only after both beans are saved.
                        Toast toast = Toast.makeText(PaymentActivity.this, "Data Encrypted and Saved", Toast.LENGTH_SHORT);
                        toast.show();

                        Intent intent = new Intent(PaymentActivity.this, SettingsActivity.class);
                        // If SettingsActivity is already on the back stack, the activities above
                        // it, this one included, are finished instead of a second settings screen
                        // being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        // Shown when either trimmed field is empty. No preference, bean or script
                        // is written in that case.
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(
                                PaymentActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Error")
                                .setContentText("Username or Password is Empty")
                                .setConfirmText("Ok");
                        sweetAlertDialog.show();
                    }

                } else if (paymentGatewayRadio.isChecked()) {
                    // Credit card commits mode "1" right away with no check on any field, so empty
                    // fields are saved and scripted as "".
                    editor.putString("paymentMode", "1");
                    editor.commit();


                    // The PREF_MODE property takes the displayed label of the chosen credit entry.
                    mFirebaseAnalytics.setUserProperty("MODE_PYMNT", "CREDIT_CARD");
                    mFirebaseAnalytics.setUserProperty("PREF_MODE", paymentGatewaySpinner.getSelectedItem().toString());


                    // Same upsert as the other branches: update the id-1 row if it exists, else
                    // create it with id 1.
                    CreditCardBean creditCardBean = CreditCardBean.findById(CreditCardBean.class, 1);
                    if (creditCardBean != null) {
                        creditCardBean.setId(1L);
                        creditCardBean.setInd(paymentGatewaySpinner.getSelectedItemPosition());
                        creditCardBean.setName(getEnterCardName().getText().toString());
                        // Card type 0 for the visa option, 1 otherwise. The restore code reverses
                        // this mapping.
                        if (visaOption.isChecked()) {
                            creditCardBean.setCardType(0);
                        } else {
                            creditCardBean.setCardType(1);
                        }
                        creditCardBean.setCardNo(getCardNum().getText().toString());
                        creditCardBean.setCvv(getCvvCD().getText().toString());
                        creditCardBean.setExpMonth(getMonthCD().getText().toString());
                        // An empty or non-numeric year makes parseInt throw, and the catch skips
                        // setExpYear. An existing row keeps its old year, and a new row keeps the
                        // bean's default.
                        try {
                            creditCardBean.setExpYear(Integer.parseInt(getYearCD().getText().toString()));
                        } catch (Exception ex) {
                        }
                        // The secure PIN is stored only at position 0. Saving at another position
                        // leaves any earlier stored PIN in the row.
                        if (paymentGatewaySpinner.getSelectedItemPosition() == 0) {
                            creditCardBean.setSecurePin(getSecurePINCD().getText().toString());
                        }
                        creditCardBean.save();
                    } else {
                        creditCardBean = new CreditCardBean();
                        creditCardBean.setId(1L);
                        creditCardBean.setInd(paymentGatewaySpinner.getSelectedItemPosition());
                        creditCardBean.setName(getEnterCardName().getText().toString());
                        if (visaOption.isChecked()) {
                            creditCardBean.setCardType(0);
                        } else {
                            creditCardBean.setCardType(1);
                        }
                        creditCardBean.setCardNo(getCardNum().getText().toString());
                        creditCardBean.setCvv(getCvvCD().getText().toString());
                        creditCardBean.setExpMonth(getMonthCD().getText().toString());
                        try {
                            creditCardBean.setExpYear(Integer.parseInt(getYearCD().getText().toString()));
                        } catch (Exception ex) {
                        }
                        if (paymentGatewaySpinner.getSelectedItemPosition() == 0) {
                            creditCardBean.setSecurePin(getSecurePINCD().getText().toString());
                        }
                        creditCardBean.save();
                    }

                    int position = paymentGatewaySpinner.getSelectedItemPosition();
                    BankingBean bankingBean = new BankingBean();
                    // This mode string is copied into PaymentBean alongside the scripts.
                    bankingBean.setMode("CREDIT_CARD/PAYMENT_GATEWAY");
                    String preExScripts = "";
                    String onExScripts = "";
                    String postExScripts = "";
                    ArrayList<String> executionScripts = new ArrayList<>();
                    String scripts = "";
                    ArrayList<String> preRunScripts = new ArrayList<>();
                    ArrayList<String> onPageScripts = new ArrayList<>();
                    // Every credit save starts its pre-run list with a click on the element with
                    // id CREDIT_CARD. All cases except case 2 then add the option click and the
                    // 'validate' click.
                    preRunScripts.add("javascript:var uselessvar1 =document.getElementById('CREDIT_CARD').click();");
                    // Cases follow the six-entry credit array, positions 0 to 5.
                    switch (position) {
                        case 0:
                            preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"4\"]').click();");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                            bankingBean.setPreRunScripts(preRunScripts);
                            bankingBean.setPrimaryURL("https://payseal.icicibank.com/mpi/Ssl.jsp?txnId");
                            // Case 0 fills the name only if present, always clicks the credit
                            // radio, then clicks the card-type option matching the visa or master
                            // radio.
                            if (!getEnterCardName().getText().toString().trim().isEmpty())
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('custName').value='" + getEnterCardName().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('creditCrdRadio').click();");

                            if (visaOption.isChecked()) {
                                executionScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"VISA|1\"]').click();");
                            } else {
                                executionScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"MC|1\"]').click();");
                            }
                            // Declared in case 0, but a switch body is one scope, so later cases
                            // reuse this name by assigning to it. Moving or deleting this
                            // declaration breaks compilation of cases 1 to 5.
                            String cardNumber = getCardNum().getText().toString();
                            // The number is split only when it is exactly 16 characters. For
                            // example, "1234567812345678" becomes "1234", "5678", "1234", "5678"
                            // for the four input boxes. Any other length omits the number scripts.
                            // The length test means the substring calls cannot fail here.
                            if (!cardNumber.trim().isEmpty()&&cardNumber.length()==16) {
                                String[] cardArray = new String[0];
                                try {
                                    String card1 = cardNumber.substring(0, 4);
                                    String card2 = cardNumber.substring(4, 8);
                                    String card3 = cardNumber.substring(8, 12);
                                    String card4 = cardNumber.substring(12, 16);

                                    cardArray = new String[]{card1, card2, card3, card4};
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CardNumCrd1')[0].value='" + cardArray[0] + "';");
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CardNumCrd2')[0].value='" + cardArray[1] + "';");
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CardNumCrd3')[0].value='" + cardArray[2] + "';");
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CardNumCrd4')[0].value='" + cardArray[3] + "';");
                                } catch (Exception ex) {
                                }
                            }
                            // Month and year go into the first and second select elements on the
                            // page, and the CVV into the first element with class textBoxS, all as
                            // raw text.
                            executionScripts.add("javascript:var uselessvar1 =document.querySelector('select').value='" + getMonthCD().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.querySelectorAll('select')[1].value='" + getYearCD().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.querySelector('.textBoxS').value='" + getCvvCD().getText().toString() + "';");
                            bankingBean.setOnRunScripts(executionScripts);

                            //cardName,cardNum,exp,yr,cvv,secpin
                            bankingBean.setSecondaryURL("acs.icicibank.com");
                            // The post-run list is built only when a secure PIN was typed. Its one
                            // script writes the PIN into the first textBoxS element of the page
                            // reached at the secondary address. The position test always holds
                            // inside case 0.
                            if (!getSecurePINCD().getText().toString().trim().isEmpty() && paymentGatewaySpinner.getSelectedItemPosition() == 0) {
                                scripts = "javascript:var uselessvar1 = document.querySelector('.textBoxS').value='" + getSecurePINCD().getText().toString() + "';";

                                onPageScripts = new ArrayList<String>();
                                onPageScripts.add(scripts);
                                bankingBean.setPostRunScripts(onPageScripts);
                            }
                            break;
                        case 1:
                            // Case 1 fills no name and no card type. It clicks the credit radio,
                            // then fills the split number, month, two-digit year and CVV.
                            preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"17\"]').click();");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                            bankingBean.setPreRunScripts(preRunScripts);
                            bankingBean.setPrimaryURL("https://www.citibank.co.in/servlets/TransReq");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('CITI_CREDIT_RAD').click();");
                            cardNumber = getCardNum().getText().toString();
                            if (!cardNumber.trim().isEmpty()&&cardNumber.length()==16) {
                                String[] cardArray = new String[0];
                                try {
                                    String card1 = cardNumber.substring(0, 4);
                                    String card2 = cardNumber.substring(4, 8);
                                    String card3 = cardNumber.substring(8, 12);
                                    String card4 = cardNumber.substring(12, 16);

                                    cardArray = new String[]{card1, card2, card3, card4};
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('cardNum1')[0].value='" + cardArray[0] + "';");
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('cardNum2')[0].value='" + cardArray[1] + "';");
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('cardNum3')[0].value='" + cardArray[2] + "';");
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('cardNum4')[0].value='" + cardArray[3] + "';");
                                } catch (Exception ex) {
                                }
                            }
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('HtmlMonth').value='" + getMonthCD().getText().toString() + "';");
                            // Keeps only the last two characters of the year. A four-character
                            // "yyyy" becomes substring(2), its last two characters, while a
                            // one-character entry is kept whole because Math.max keeps the start
                            // index at 0.
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('HtmlYear').value='" + getYearCD().getText().toString().substring(Math.max(0, getYearCD().getText().toString().length() - 2)) + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('HtmlCVVNum')[0].value='" + getCvvCD().getText().toString() + "';");

                            bankingBean.setOnRunScripts(executionScripts);
                            break;
                        case 2:
                            // Case 2 puts everything in the pre-run list and adds no 'validate'
                            // click and no URL. The card-type value is "MC" unless the visa option
                            // is checked. The number goes in whole, and the list ends by focusing
                            // the captcha field.
                            preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"21\"]').click();");
                            if (!visaOption.isChecked()) {
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('#card_type_id').value=\"MC\";");
                            } else {
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('#card_type_id').value=\"VISA\";");
                            }
                            cardNumber = getCardNum().getText().toString();
                            if (!cardNumber.trim().isEmpty()&&cardNumber.length()==16) {
                                try {
                                    preRunScripts.add("javascript:var uselessvar1 =document.getElementById('card_no_id').value='" + cardNumber + "';");
                                } catch (Exception ex) {
                                }
                            }
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('card_expiry_mon_id').value='" + getMonthCD().getText().toString() + "';");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('card_expiry_year_id').value='" + getYearCD().getText().toString() + "';");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('cvv_no_id').value='" + getCvvCD().getText().toString() + "';");
                            if (!getEnterCardName().getText().toString().trim().isEmpty())
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('card_name_id').value='" + getEnterCardName().getText().toString() + "';");
                            // The last pre-run step focuses captcha_txt, so input continues at the
                            // captcha field after the fills.
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('captcha_txt').focus();");

                            bankingBean.setPreRunScripts(preRunScripts);
                            break;
                        case 3:

                            // Case 3 fills only the number (when exactly 16 characters), month and
                            // year. No name or CVV script is built.
                            preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"27\"]').click();");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                            bankingBean.setPreRunScripts(preRunScripts);

                            bankingBean.setPrimaryURL("https://pgi.billdesk.com/merchant/request/IRCTCCRISAMEXPaymentoption.jsp");
                            cardNumber = getCardNum().getText().toString();
                            if (!cardNumber.trim().isEmpty()&&cardNumber.length()==16) {
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('cnumber').value='" + getCardNum().getText().toString() + "';");
                            }
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('expmon').value='" + getMonthCD().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('expyr').value='" + getYearCD().getText().toString() + "';");
                            bankingBean.setOnRunScripts(executionScripts);
                            break;
                        case 4:
                            preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"30\"]').click();");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                            bankingBean.setPreRunScripts(preRunScripts);

                            bankingBean.setPrimaryURL("https://migs.mastercard.com.au/");
                            // Case 4 first clicks the brand control named for the card type, then
                            // fills the whole number, month, year digits and CVV.
                            if (visaOption.isChecked())
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Visa')[0].click();");
                            else
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('MasterCard')[0].click();");
                            cardNumber = getCardNum().getText().toString();
                            if (!cardNumber.trim().isEmpty()&&cardNumber.length()==16) {
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('CardNumber').value='" + getCardNum().getText().toString() + "';");
                            }
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('CardMonth').value='" + getMonthCD().getText().toString() + "';");
                            try {
                                // Takes characters 2 and 3 of the year, so "yyyy" gives its last
                                // two. A year shorter than four characters makes substring throw,
                                // the catch drops only this script, and the CVV fill below still
                                // runs.
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('CardYear').value='" + getYearCD().getText().toString().substring(2, 4) + "';");
                            } catch (Exception ex) {
                            }
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('Securecode').value='" + getCvvCD().getText().toString() + "';");
                            bankingBean.setOnRunScripts(executionScripts);

                            break;
                        case 5:
                            preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"58\"]').click();");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                            bankingBean.setPreRunScripts(preRunScripts);

                            bankingBean.setPrimaryURL("https://genius-epay.in/RupayEMA/KotakRupay/request.action");


                            // Case 5 fills month and year before the number groups. It uses
                            // getElementById for the four boxes, where case 1 used element names.
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('month').value='" + getMonthCD().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('year').value='" + getYearCD().getText().toString() + "';");

                            cardNumber = getCardNum().getText().toString();
                            if (!cardNumber.trim().isEmpty()&&cardNumber.length()==16) {
                                String[] cardArray = new String[0];
                                try {
                                    String card1 = cardNumber.substring(0, 4);
                                    String card2 = cardNumber.substring(4, 8);
                                    String card3 = cardNumber.substring(8, 12);
                                    String card4 = cardNumber.substring(12, 16);

                                    cardArray = new String[]{card1, card2, card3, card4};
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('cardNum1').value='" + cardArray[0] + "';");
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('cardNum2').value='" + cardArray[1] + "';");
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('cardNum3').value='" + cardArray[2] + "';");
                                    executionScripts.add("javascript:var uselessvar1 =document.getElementById('cardNum4').value='" + cardArray[3] + "';");
                                } catch (Exception ex) {
                                }
                            }
                            // The CVV is filled last, whether or not the number met the
                            // 16-character rule.
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('cardSecurityCode').value='" + getCvvCD().getText().toString() + "';");


                            bankingBean.setOnRunScripts(executionScripts);

                            break;
                    }


                    // Same PaymentBean upsert and JSON step as in the net-banking branch.
                    PaymentBean pBean = PaymentBean.findById(PaymentBean.class, 1);
                    if (pBean != null) {
                        pBean.setId(1L);
                        pBean.setPrimaryURL(bankingBean.getPrimaryURL());
                        pBean.setSecondaryURL(bankingBean.getSecondaryURL());
                        pBean.setMode(bankingBean.getMode());

                        try {
                            JSONObject json = new JSONObject();
                            json.put("scripts", new JSONArray(bankingBean.getPreRunScripts()));
                            preExScripts = json.toString();
                            JSONObject json1 = new JSONObject();
                            json1.put("scripts", new JSONArray(bankingBean.getOnRunScripts()));
                            onExScripts = json1.toString();
                            JSONObject json2 = new JSONObject();
                            json2.put("scripts", new JSONArray(bankingBean.getPostRunScripts()));
                            postExScripts = json2.toString();
                        } catch (Exception ex) {

                        }
                        pBean.setPreExecutionScripts(preExScripts);
                        pBean.setOnExecutionScripts(onExScripts);
                        pBean.setPostExecutionScripts(postExScripts);
                        pBean.save();
                    } else {
                        pBean = new PaymentBean();
                        pBean.setId(1L);
                        pBean.setPrimaryURL(bankingBean.getPrimaryURL());
                        pBean.setSecondaryURL(bankingBean.getSecondaryURL());
                        pBean.setMode(bankingBean.getMode());

                        try {
                            JSONObject json = new JSONObject();
                            json.put("scripts", new JSONArray(bankingBean.getPreRunScripts()));
                            preExScripts = json.toString();
                            JSONObject json1 = new JSONObject();
                            json1.put("scripts", new JSONArray(bankingBean.getOnRunScripts()));
                            onExScripts = json1.toString();
                            JSONObject json2 = new JSONObject();
                            json2.put("scripts", new JSONArray(bankingBean.getPostRunScripts()));
                            postExScripts = json2.toString();
                        } catch (Exception ex) {

                        }
                        pBean.setPreExecutionScripts(preExScripts);
                        pBean.setOnExecutionScripts(onExScripts);
                        pBean.setPostExecutionScripts(postExScripts);
                        pBean.save();
                    }

                    // Reached for every credit save, since this branch has no input check.
                    Toast toast = Toast.makeText(PaymentActivity.this, "Data Encrypted and Saved", Toast.LENGTH_SHORT);
                    toast.show();

                    // Same settings navigation with FLAG_ACTIVITY_CLEAR_TOP as the other save
                    // paths.
                    Intent intent = new Intent(PaymentActivity.this, SettingsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (eWalletRadio.isChecked()) {
                    // The mode put is committed only on the success path below. If the password is
                    // empty, the pending "3" stays in the shared editor and is written by the next
                    // commit from any handler.
                    editor.putString("paymentMode", "3");

                    int position = netBankingSpinner.getSelectedItemPosition();
                    BankingBean bankingBean = new BankingBean();
                    // This mode string is the only BankingBean value besides the pre-run list that
                    // this branch sets.
                    bankingBean.setMode("eWallet");
                    ArrayList<String> executionScripts = new ArrayList<>();
                    String scripts = "";
                    ArrayList<String> preRunScripts = new ArrayList<>();
                    ArrayList<String> onPageScripts = new ArrayList<>();
                    // Every eWallet save starts its pre-run list by clicking the element with id
                    // E_WALLET.
                    preRunScripts.add("javascript:var uselessvar1 =document.getElementById('E_WALLET').click();");

                    final PasswordView transPassword = (PasswordView) findViewById(R.id.transPassword);

                    // A blank or whitespace-only transaction password stops the save with an error
                    // dialog.
                    if (transPassword.getText().toString().trim().isEmpty()) {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(
                                PaymentActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Error")
                                .setContentText("Transaction password could not be empty")
                                .setConfirmText("OK");
                        sweetAlertDialog.show();
                    } else {
                        mFirebaseAnalytics.setUserProperty("MODE_PYMNT", "eWallet");
                        mFirebaseAnalytics.setUserProperty("PREF_MODE", "EWALLET");
                        // Stored in preference eWalletString, which onCreate puts back into the
                        // same view when the saved mode is 3.
                        editor.putString("eWalletString", transPassword.getText().toString());
                        editor.commit();


                        // Fills the element jpBook:rdsTxnPswd with the untrimmed password, then
                        // clicks 'validate'. Nothing in this branch sets the URLs or the on-run
                        // and post-run lists.
                        preRunScripts.add("javascript:var uselessvar1 =document.getElementById('jpBook:rdsTxnPswd').value='" + transPassword.getText().toString() + "';");
                        preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                        bankingBean.setPreRunScripts(preRunScripts);

                        String preExScripts = "";
                        String onExScripts = "";
                        String postExScripts = "";


                        // Same PaymentBean upsert and JSON step as in the other branches.
                        PaymentBean pBean = PaymentBean.findById(PaymentBean.class, 1);
                        if (pBean != null) {
                            pBean.setId(1L);
                            pBean.setPrimaryURL(bankingBean.getPrimaryURL());
                            pBean.setSecondaryURL(bankingBean.getSecondaryURL());
                            pBean.setMode(bankingBean.getMode());

                            try {
                                JSONObject json = new JSONObject();
                                json.put("scripts", new JSONArray(bankingBean.getPreRunScripts()));
                                preExScripts = json.toString();
                                JSONObject json1 = new JSONObject();
                                json1.put("scripts", new JSONArray(bankingBean.getOnRunScripts()));
                                onExScripts = json1.toString();
                                JSONObject json2 = new JSONObject();
                                json2.put("scripts", new JSONArray(bankingBean.getPostRunScripts()));
                                postExScripts = json2.toString();
                            } catch (Exception ex) {

                            }
                            pBean.setPreExecutionScripts(preExScripts);
                            pBean.setOnExecutionScripts(onExScripts);
                            pBean.setPostExecutionScripts(postExScripts);
                            pBean.save();
                        } else {
                            pBean = new PaymentBean();
                            pBean.setId(1L);
                            pBean.setPrimaryURL(bankingBean.getPrimaryURL());
                            pBean.setSecondaryURL(bankingBean.getSecondaryURL());
                            pBean.setMode(bankingBean.getMode());

                            try {
                                JSONObject json = new JSONObject();
                                json.put("scripts", new JSONArray(bankingBean.getPreRunScripts()));
                                preExScripts = json.toString();
                                JSONObject json1 = new JSONObject();
                                json1.put("scripts", new JSONArray(bankingBean.getOnRunScripts()));
                                onExScripts = json1.toString();
                                JSONObject json2 = new JSONObject();
                                json2.put("scripts", new JSONArray(bankingBean.getPostRunScripts()));
                                postExScripts = json2.toString();
                            } catch (Exception ex) {

                            }
                            pBean.setPreExecutionScripts(preExScripts);
                            pBean.setOnExecutionScripts(onExScripts);
                            pBean.setPostExecutionScripts(postExScripts);
                            pBean.save();
                        }


                        Toast toast = Toast.makeText(PaymentActivity.this, "Data Encrypted and Saved", Toast.LENGTH_SHORT);
                        toast.show();

                        // Navigation happens only after a non-empty password was saved.
                        Intent intent = new Intent(PaymentActivity.this, SettingsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                } else if (debitCardRadio.isChecked()) {
                    // Debit commits mode "2" right away with no field check.
                    editor.putString("paymentMode", "2");
                    editor.commit();


                    mFirebaseAnalytics.setUserProperty("MODE_PYMNT", "DEBIT_CARD");
                    mFirebaseAnalytics.setUserProperty("PREF_MODE", debitSpinner.getSelectedItem().toString());


                    // Same upsert pattern. Unlike the secure PIN for credit, the ATM PIN is stored
                    // on every debit save, whatever the position.
                    DebitCardBean debitCardBean = DebitCardBean.findById(DebitCardBean.class, 1);
                    if (debitCardBean != null) {
                        debitCardBean.setId(1L);
                        debitCardBean.setInd(debitSpinner.getSelectedItemPosition());
                        debitCardBean.setName(getEnterCardNameDC().getText().toString());
                        if (visaOptionDC.isChecked()) {
                            debitCardBean.setCardType(0);
                        } else {
                            debitCardBean.setCardType(1);
                        }
                        debitCardBean.setCardNo(getCardNumDC().getText().toString());
                        debitCardBean.setCvv(getCvvCDDC().getText().toString());
                        debitCardBean.setExpMonth(getMonthCDDC().getText().toString());
                        try {
                            debitCardBean.setExpYear(Integer.parseInt(getYearCDDC().getText().toString()));
                        } catch (Exception ex) {
                        }
                        debitCardBean.setAtmPin(getAtmPIN().getText().toString());
                        debitCardBean.save();
                    } else {
                        debitCardBean = new DebitCardBean();
                        debitCardBean.setId(1L);
                        debitCardBean.setInd(debitSpinner.getSelectedItemPosition());
                        debitCardBean.setName(getEnterCardNameDC().getText().toString());
                        if (visaOptionDC.isChecked()) {
                            debitCardBean.setCardType(0);
                        } else {
                            debitCardBean.setCardType(1);
                        }
                        debitCardBean.setCardNo(getCardNumDC().getText().toString());
                        debitCardBean.setCvv(getCvvCDDC().getText().toString());
                        debitCardBean.setExpMonth(getMonthCDDC().getText().toString());
                        try {
                            // On a new row, a blank year skips parseInt. On an existing row, only
                            // the catch protects against a blank year, so the old year is kept.
                            if (!getYearCDDC().getText().toString().trim().equals(""))
                                debitCardBean.setExpYear(Integer.parseInt(getYearCDDC().getText().toString()));
                        } catch (Exception ex) {
                        }
                        debitCardBean.setAtmPin(getAtmPIN().getText().toString());
                        debitCardBean.save();
                    }

                    int position = debitSpinner.getSelectedItemPosition();
                    BankingBean bankingBean = new BankingBean();
                    // This mode string is copied into PaymentBean with the debit scripts.
                    bankingBean.setMode("DEBIT_CARD");
                    String preExScripts = "";
                    String onExScripts = "";
                    String postExScripts = "";
                    ArrayList<String> executionScripts = new ArrayList<>();
                    String scripts = "";
                    ArrayList<String> preRunScripts = new ArrayList<>();
                    ArrayList<String> onPageScripts = new ArrayList<>();
                    // Every debit save starts its pre-run list by clicking the element with id
                    // DEBIT_CARD, then adds the option click and the 'validate' click per case.
                    preRunScripts.add("javascript:var uselessvar1 =document.getElementById('DEBIT_CARD').click();");
                    // Cases follow the thirteen-entry debit array, positions 0 to 12, and the
                    // fields they fill match what the visibility listener shows for each position.
                    switch (position) {
                        case 0:
                            preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"3\"]').click();");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                            bankingBean.setPreRunScripts(preRunScripts);
                            bankingBean.setPrimaryURL("https://securepg.fssnet.co.in/");
                            bankingBean.setSecondaryURL("https://securepayments.fssnet.co.in/");
                            // Two-page flow. The click on 'debit' goes into the on-run slot for
                            // the primary page, and the field fills go into the post-run slot for
                            // the page at the secondary address.
                            onPageScripts.add("javascript:var uselessvar1 =document.getElementById('debit').click();");
                            bankingBean.setOnRunScripts(onPageScripts);
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('debitCardholderName').value='" + getEnterCardNameDC().getText().toString() + "';");
                            // Declared in case 0, but visible to the later cases of this switch,
                            // which only assign it. Case 0 must keep the declaration.
                            String cardNumber = getCardNumDC().getText().toString();
                            try {
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('debitCardNumber').value='" + cardNumber + "';");
                            } catch (Exception ex) {
                            }
                            // A leading zero is removed for these month fields. For example, "07"
                            // becomes "7", "10" stays "10", and "0" becomes "". Also declared in
                            // case 0 and reused by later cases.
                            String month = getMonthCDDC().getText().toString();
                            if (getMonthCDDC().getText().toString().startsWith("0")) {
                                month = getMonthCDDC().getText().toString().substring(1);
                            }
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('debiMonth').value='" + month + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('debiYear').value='" + getYearCDDC().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('cardPin').value='" + getAtmPIN().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('passline').focus();");
                            bankingBean.setPostRunScripts(executionScripts);
                            break;
                        case 1:
                            // Case 1 finds each input by its row position in the payment table
                            // (tr:nth-child 1 to 4). A change in the page's row order would put
                            // values into the wrong fields.
                            preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"5\"]').click();");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                            bankingBean.setPreRunScripts(preRunScripts);

                            bankingBean.setPrimaryURL("https://securepayments.fssnet.co.in/");
                            executionScripts.add("javascript:var uselessvar1 =document.querySelector('#paymentchiocetable > tbody > tr > td > table > tbody > tr:nth-child(3) > td.paymentinputtd > input').value='" + getEnterCardNameDC().getText().toString() + "';");
                            cardNumber = getCardNumDC().getText().toString();
                            try {
                                executionScripts.add("javascript:var uselessvar1 =document.querySelector('#paymentchiocetable > tbody > tr > td > table > tbody > tr:nth-child(1) > td.paymentinputtd > input').value='" + cardNumber + "';");
                            } catch (Exception ex) {
                            }
                            month = getMonthCDDC().getText().toString();
                            if (getMonthCDDC().getText().toString().startsWith("0")) {
                                month = getMonthCDDC().getText().toString().substring(1);
                            }
                            executionScripts.add("javascript:var uselessvar1 =document.querySelector('#paymentchiocetable > tbody > tr > td > table > tbody > tr:nth-child(2) > td.paymentinputtd > select:nth-child(1)').value='" + month + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.querySelector('#paymentchiocetable > tbody > tr > td > table > tbody > tr:nth-child(2) > td.paymentinputtd > select:nth-child(2)').value='" + getYearCDDC().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.querySelector('#paymentchiocetable > tbody > tr > td > table > tbody > tr:nth-child(4) > td.paymentinputtd > input').value='" + getAtmPIN().getText().toString() + "';");
                            bankingBean.setOnRunScripts(executionScripts);
                            break;
                        case 2:
                            // Case 2 fills the CVV, the field the listener shows at position 2.
                            // The on-run list is stored only if name, number, month, year and CVV
                            // are all non-empty; otherwise this case leaves it unset.
                            preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"9\"]').click();");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                            bankingBean.setPreRunScripts(preRunScripts);

                            bankingBean.setPrimaryURL("https://pgi.billdesk.com/pgidsk/pgmerc/IRCTCCRISPDCRedirect.jsp");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('cname2').value='" + getEnterCardNameDC().getText().toString() + "';");
                            cardNumber = getCardNumDC().getText().toString();
                            try {
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('cnumber').value='" + cardNumber + "';");
                            } catch (Exception ex) {
                            }
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('expmon').value='" + getMonthCDDC().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('expyr').value='" + getYearCDDC().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('cvv2').value='" + getCvvCDDC().getText().toString() + "';");
                            if (!getEnterCardNameDC().getText().toString().isEmpty() && !cardNumber.trim().isEmpty() && !getMonthCDDC().getText().toString().isEmpty() && !getYearCDDC().getText().toString().isEmpty() && !getCvvCDDC().getText().toString().isEmpty())
                                bankingBean.setOnRunScripts(executionScripts);
                            break;
                        case 3:
                            // Case 3 finds fields by class name. The on-run list is stored only if
                            // name, number, month, year and ATM PIN are all non-empty.
                            preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"15\"]').click();");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                            bankingBean.setPreRunScripts(preRunScripts);
                            bankingBean.setPrimaryURL("https://securepg.fssnet.co.in/");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('debit').click();");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByClassName('Ecom_Payment_Card_Name')[0].value='" + getEnterCardNameDC().getText().toString() + "';");
                            cardNumber = getCardNumDC().getText().toString();
                            try {
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByClassName('Ecom_Payment_Card_Number')[0].value='" + cardNumber + "';");
                            } catch (Exception ex) {
                            }
                            month = getMonthCDDC().getText().toString();
                            if (getMonthCDDC().getText().toString().startsWith("0")) {
                                month = getMonthCDDC().getText().toString().substring(1);
                            }
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Card_ExpDate_Month')[0].value='" + month + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Card_ExpDate_Year')[0].value='" + getYearCDDC().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Pin')[0].value='" + getAtmPIN().getText().toString() + "';");
                            if (!getEnterCardNameDC().getText().toString().isEmpty() && !cardNumber.trim().isEmpty() && !getMonthCDDC().getText().toString().isEmpty() && !getYearCDDC().getText().toString().isEmpty() && !getAtmPIN().getText().toString().isEmpty())
                                bankingBean.setOnRunScripts(executionScripts);
                            break;
                        case 4:
                            // Case 4 ends by focusing the captcha input. Its on-run list is stored
                            // unconditionally, even with empty fields.
                            preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"16\"]').click();");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                            bankingBean.setPreRunScripts(preRunScripts);

                            bankingBean.setPrimaryURL("https://securepg.fssnet.co.in/");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('debit').click();");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Card_Name')[0].value='" + getEnterCardNameDC().getText().toString() + "';");
                            cardNumber = getCardNumDC().getText().toString();
                            try {
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Card_Number')[0].value='" + cardNumber + "';");
                            } catch (Exception ex) {
                            }
                            month = getMonthCDDC().getText().toString();
                            if (getMonthCDDC().getText().toString().startsWith("0")) {
                                month = getMonthCDDC().getText().toString().substring(1);
                            }
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Card_ExpDate_Month')[0].value='" + month + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Card_ExpDate_Year')[0].value='" + getYearCDDC().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Pin')[0].value='" + getAtmPIN().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Captcha_Value')[0].focus();");
                            bankingBean.setOnRunScripts(executionScripts);
                            break;
                        case 5:
                            // Two-page flow like case 0. The on-run radio click on the primary
                            // page selects the card option, and the post-run list fills the next
                            // page.
                            preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"19\"]').click();");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                            bankingBean.setPreRunScripts(preRunScripts);

                            bankingBean.setPrimaryURL("https://pgi.billdesk.com/merchant/request/IRCTCCRISBOIPaymentoption.jsp");
                            bankingBean.setSecondaryURL("https://www.billdesk.com/pgidsk/ProcessPayment?");
                            onPageScripts.add("javascript:var uselessvar1 =document.querySelector('body > form > table > tbody > tr > td > table > tbody > tr:nth-child(5) > td:nth-child(2) > input[type=\"radio\"]').click();");
                            bankingBean.setOnRunScripts(onPageScripts);
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('cname2').value='" + getEnterCardNameDC().getText().toString() + "';");
                            cardNumber = getCardNumDC().getText().toString();
                            try {
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('cnumber').value='" + cardNumber + "';");
                            } catch (Exception ex) {
                            }
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('expmon').value='" + getMonthCDDC().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('expyr').value='" + getYearCDDC().getText().toString() + "';");
                            // The cvv2 field gets the ATM PIN view's text. At position 5 that view
                            // is shown and the CVV view is hidden.
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('cvv2').value='" + getAtmPIN().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('Imgver').focus();");
                            bankingBean.setPostRunScripts(executionScripts);
                            break;
                        case 6:
                            // Cases 6, 7 and 10 share one script shape: click 'debit', put the
                            // name into the second element of class paymentinput, fill the named
                            // fields, then focus the captcha.
                            preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"25\"]').click();");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                            bankingBean.setPreRunScripts(preRunScripts);

                            bankingBean.setPrimaryURL("https://securepg.fssnet.co.in/");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('debit').click();");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByClassName('paymentinput')[1].value='" + getEnterCardNameDC().getText().toString() + "';");
                            cardNumber = getCardNumDC().getText().toString();
                            try {
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Card_Number')[0].value='" + cardNumber + "';");
                            } catch (Exception ex) {
                            }
                            month = getMonthCDDC().getText().toString();
                            if (getMonthCDDC().getText().toString().startsWith("0")) {
                                month = getMonthCDDC().getText().toString().substring(1);
                            }
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Card_ExpDate_Month')[0].value='" + month + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Card_ExpDate_Year')[0].value='" + getYearCDDC().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Pin')[0].value='" + getAtmPIN().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Captcha_Value')[0].focus();");
                            bankingBean.setOnRunScripts(executionScripts);
                            break;
                        case 7:
                            preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"26\"]').click();");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                            bankingBean.setPreRunScripts(preRunScripts);

                            bankingBean.setPrimaryURL("https://securepg.fssnet.co.in/");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('debit').click();");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByClassName('paymentinput')[1].value='" + getEnterCardNameDC().getText().toString() + "';");
                            cardNumber = getCardNumDC().getText().toString();
                            try {
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Card_Number')[0].value='" + cardNumber + "';");
                            } catch (Exception ex) {
                            }
                            month = getMonthCDDC().getText().toString();
                            if (getMonthCDDC().getText().toString().startsWith("0")) {
                                month = getMonthCDDC().getText().toString().substring(1);
                            }
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Card_ExpDate_Month')[0].value='" + month + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Card_ExpDate_Year')[0].value='" + getYearCDDC().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Pin')[0].value='" + getAtmPIN().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Captcha_Value')[0].focus();");
                            bankingBean.setOnRunScripts(executionScripts);
                            break;

                        case 8:
                            // Case 8 fills no name or ATM PIN, matching the fields hidden at
                            // position 8.
                            preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"32\"]').click();");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                            bankingBean.setPreRunScripts(preRunScripts);
                            bankingBean.setPrimaryURL("https://www.citibank.co.in/servlets/TransReq");

                            cardNumber = getCardNumDC().getText().toString();
                            // Declared in case 8 and reused by case 9. The split has no length
                            // check: fewer than 16 characters makes substring throw, and the catch
                            // skips all four number scripts. Characters past the sixteenth are
                            // dropped.
                            String[] cardArray = new String[0];
                            try {
                                String card1 = cardNumber.substring(0, 4);
                                String card2 = cardNumber.substring(4, 8);
                                String card3 = cardNumber.substring(8, 12);
                                String card4 = cardNumber.substring(12, 16);

                                cardArray = new String[]{card1, card2, card3, card4};
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('CITI_CREDIT_CARD').value='" + cardArray[0] + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('DOB_EXP1').value='" + cardArray[1] + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('DOB_EXP2').value='" + cardArray[2] + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('DOB_EXP3').value='" + cardArray[3] + "';");
                            } catch (Exception ex) {
                            }
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('HtmlMonth').value='" + getMonthCDDC().getText().toString() + "';");
                            // Last two characters of the year, as in credit case 1. A
                            // four-character "yyyy" keeps indexes 2 and 3.
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('HtmlYear').value='" + getYearCDDC().getText().toString().substring(Math.max(0, getYearCDDC().getText().toString().length() - 2)) + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.querySelector('#CITI_CREDIT_DIV > div > div.inside-gray-box1 > table:nth-child(3) > tbody > tr:nth-child(3) > td:nth-child(3) > div > span > input').value='" + getCvvCDDC().getText().toString() + "';");
                            // The on-run list is stored only if number, month, year and CVV are
                            // all non-empty.
                            if (!cardNumber.trim().isEmpty() && !getMonthCDDC().getText().toString().isEmpty() && !getYearCDDC().getText().toString().isEmpty() && !getCvvCDDC().getText().toString().isEmpty())
                                bankingBean.setOnRunScripts(executionScripts);
                            break;
                        case 9:
                            preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"41\"]').click();");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                            bankingBean.setPreRunScripts(preRunScripts);
                            bankingBean.setPrimaryURL("https://ipay.icicibank.com/mpi/Payment.jsp");

                            cardNumber = getCardNumDC().getText().toString();
                            // Writes "VISA|1" or "MC|1" into the card-type select according to
                            // visaOptionDC. That radio group is shown only at position 9.
                            if (visaOptionDC.isChecked())
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CardTypeSelectBox')[0].value='VISA|1';");
                            else
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CardTypeSelectBox')[0].value='MC|1';");


                            cardArray = new String[0];
                            try {
                                String card1 = cardNumber.substring(0, 4);
                                String card2 = cardNumber.substring(4, 8);
                                String card3 = cardNumber.substring(8, 12);
                                String card4 = cardNumber.substring(12, 16);

                                cardArray = new String[]{card1, card2, card3, card4};

                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CardNum1')[0].value='" + cardArray[0] + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CardNum2')[0].value='" + cardArray[1] + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CardNum3')[0].value='" + cardArray[2] + "';");
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('CardNum4')[0].value='" + cardArray[3] + "';");

                            } catch (Exception ex) {
                            }
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('ExpDtMon')[0].value='" + getMonthCDDC().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('ExpDtYr')[0].value='" + getYearCDDC().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.querySelector('body > form > table:nth-child(1) > tbody > tr:nth-child(4) > td:nth-child(2) > table > tbody > tr:nth-child(6) > td:nth-child(2) > input[type=\"password\"]').value='" + getCvvCDDC().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.querySelector('body > form > table:nth-child(1) > tbody > tr:nth-child(4) > td:nth-child(2) > table > tbody > tr:nth-child(8) > td:nth-child(2) > input[type=\"TEXT\"]').value='" + getEnterCardNameDC().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('ATMPIN').value='" + getAtmPIN().getText().toString() + "';");
                            // All six inputs must be non-empty for the on-run list to be stored;
                            // otherwise case 9 saves only its pre-run list.
                            if (!getEnterCardNameDC().getText().toString().isEmpty() && !cardNumber.trim().isEmpty() && !getMonthCDDC().getText().toString().isEmpty() && !getYearCDDC().getText().toString().isEmpty() && !getCvvCDDC().getText().toString().isEmpty() && !getAtmPIN().getText().toString().isEmpty())
                                bankingBean.setOnRunScripts(executionScripts);
                            break;
                        case 10:
                            preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"57\"]').click();");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                            bankingBean.setPreRunScripts(preRunScripts);

                            bankingBean.setPrimaryURL("https://securepg.fssnet.co.in/");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('debit').click();");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByClassName('paymentinput')[1].value='" + getEnterCardNameDC().getText().toString() + "';");
                            cardNumber = getCardNumDC().getText().toString();
                            try {
                                executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Card_Number')[0].value='" + cardNumber + "';");
                            } catch (Exception ex) {
                            }
                            month = getMonthCDDC().getText().toString();
                            if (getMonthCDDC().getText().toString().startsWith("0")) {
                                month = getMonthCDDC().getText().toString().substring(1);
                            }
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Card_ExpDate_Month')[0].value='" + month + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Card_ExpDate_Year')[0].value='" + getYearCDDC().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Payment_Pin')[0].value='" + getAtmPIN().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementsByName('Ecom_Captcha_Value')[0].focus();");
                            bankingBean.setOnRunScripts(executionScripts);
                            break;
                        case 11:
                            // Cases 11 and 12 use the same field ids as case 0, but put the fills
                            // in the on-run slot for a single page, with no secondary address.
                            preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"69\"]').click();");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                            bankingBean.setPreRunScripts(preRunScripts);

                            bankingBean.setPrimaryURL("https://securepayments.fssnet.co.in/");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('debitCardholderName').value='" + getEnterCardNameDC().getText().toString() + "';");
                            cardNumber = getCardNumDC().getText().toString();
                            try {
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('debitCardNumber').value='" + cardNumber + "';");
                            } catch (Exception ex) {
                            }
                            month = getMonthCDDC().getText().toString();
                            if (getMonthCDDC().getText().toString().startsWith("0")) {
                                month = getMonthCDDC().getText().toString().substring(1);
                            }
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('debiMonth').value='" + month + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('debiYear').value='" + getYearCDDC().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('cardPin').value='" + getAtmPIN().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('passline').focus();");
                            bankingBean.setOnRunScripts(executionScripts);
                            break;
                        case 12:
                            preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"66\"]').click();");
                            preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                            bankingBean.setPreRunScripts(preRunScripts);

                            bankingBean.setPrimaryURL("https://securepayments.fssnet.co.in/");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('debitCardholderName').value='" + getEnterCardNameDC().getText().toString() + "';");
                            cardNumber = getCardNumDC().getText().toString();
                            try {
                                executionScripts.add("javascript:var uselessvar1 =document.getElementById('debitCardNumber').value='" + cardNumber + "';");
                            } catch (Exception ex) {
                            }
                            month = getMonthCDDC().getText().toString();
                            if (getMonthCDDC().getText().toString().startsWith("0")) {
                                month = getMonthCDDC().getText().toString().substring(1);
                            }
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('debiMonth').value='" + month + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('debiYear').value='" + getYearCDDC().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('cardPin').value='" + getAtmPIN().getText().toString() + "';");
                            executionScripts.add("javascript:var uselessvar1 =document.getElementById('passline').focus();");
                            bankingBean.setOnRunScripts(executionScripts);
                            break;
                    }


                    // Same PaymentBean upsert and JSON step as in the other branches.
                    PaymentBean pBean = PaymentBean.findById(PaymentBean.class, 1);
                    if (pBean != null) {
                        pBean.setId(1L);
                        pBean.setPrimaryURL(bankingBean.getPrimaryURL());
                        pBean.setSecondaryURL(bankingBean.getSecondaryURL());
                        pBean.setMode(bankingBean.getMode());

                        try {
                            JSONObject json = new JSONObject();
                            json.put("scripts", new JSONArray(bankingBean.getPreRunScripts()));
                            preExScripts = json.toString();
                            JSONObject json1 = new JSONObject();
                            json1.put("scripts", new JSONArray(bankingBean.getOnRunScripts()));
                            onExScripts = json1.toString();
                            JSONObject json2 = new JSONObject();
                            json2.put("scripts", new JSONArray(bankingBean.getPostRunScripts()));
                            postExScripts = json2.toString();
                        } catch (Exception ex) {

                        }
                        pBean.setPreExecutionScripts(preExScripts);
                        pBean.setOnExecutionScripts(onExScripts);
                        pBean.setPostExecutionScripts(postExScripts);
                        pBean.save();
                    } else {
                        pBean = new PaymentBean();
                        pBean.setId(1L);
                        pBean.setPrimaryURL(bankingBean.getPrimaryURL());
                        pBean.setSecondaryURL(bankingBean.getSecondaryURL());
                        pBean.setMode(bankingBean.getMode());

                        try {
                            JSONObject json = new JSONObject();
                            json.put("scripts", new JSONArray(bankingBean.getPreRunScripts()));
                            preExScripts = json.toString();
                            JSONObject json1 = new JSONObject();
                            json1.put("scripts", new JSONArray(bankingBean.getOnRunScripts()));
                            onExScripts = json1.toString();
                            JSONObject json2 = new JSONObject();
                            json2.put("scripts", new JSONArray(bankingBean.getPostRunScripts()));
                            postExScripts = json2.toString();
                        } catch (Exception ex) {

                        }
                        pBean.setPreExecutionScripts(preExScripts);
                        pBean.setOnExecutionScripts(onExScripts);
                        pBean.setPostExecutionScripts(postExScripts);
                        pBean.save();
                    }

                    // Reached for every debit save, since this branch has no blocking check.
                    Toast toast = Toast.makeText(PaymentActivity.this, "Data Encrypted and Saved", Toast.LENGTH_SHORT);
                    toast.show();

                    Intent intent = new Intent(PaymentActivity.this, SettingsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                } else if (walletRadio.isChecked()) {
                    // The mode put is committed only after the wallet bean is saved below. An
                    // empty user id leaves "4" pending in the shared editor.
                    editor.putString("paymentMode", "4");

                    int position = walletSpinner.getSelectedItemPosition();
                    BankingBean bankingBean = new BankingBean();
                    bankingBean.setMode("WALLET");
                    String preExScripts = "";
                    String onExScripts = "";
                    String postExScripts = "";
                    ArrayList<String> executionScripts = new ArrayList<>();
                    String scripts = "";
                    ArrayList<String> preRunScripts = new ArrayList<>();
                    ArrayList<String> onPageScripts = new ArrayList<>();
                    // Every wallet save starts its pre-run list by clicking the element with id
                    // CASH_CARD.
                    preRunScripts.add("javascript:var uselessvar1 =document.getElementById('CASH_CARD').click();");

                    // Only the user id is required. A blank password is allowed because OTP login
                    // needs none.
                    if (walletUserID.getText().toString().trim().isEmpty()) {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(
                                PaymentActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("Error")
                                .setContentText("Username/Phone No cannot be empty")
                                .setConfirmText("OK");
                        sweetAlertDialog.show();
                    } else {

                        // Upserts WalletBean row 1. checkOtp is 1 when the OTP box is checked,
                        // else 0, and restore reads it back into walletBox.
                        final WalletBean walletBean = WalletBean.findById(WalletBean.class, 1);
                        if (walletBean != null) {
                            walletBean.setId(1L);
                            walletBean.setInd(walletSpinner.getSelectedItemPosition());
                            if (walletBox.isChecked()) {
                                walletBean.setCheckOtp(1);
                            } else {
                                walletBean.setCheckOtp(0);
                            }
                            walletBean.setUserName(walletUserID.getText().toString());
                            // The password is saved even in OTP mode, because the OTP box only
                            // hides the view.
                            walletBean.setPassword(walletPassword.getText().toString());
                            walletBean.save();
                        } else {
                            WalletBean newWalletBean = new WalletBean();
                            newWalletBean.setId(1L);
                            newWalletBean.setInd(walletSpinner.getSelectedItemPosition());
                            if (walletBox.isChecked()) {
                                newWalletBean.setCheckOtp(1);
                            } else {
                                newWalletBean.setCheckOtp(0);
                            }

                            newWalletBean.setUserName(walletUserID.getText().toString());
                            newWalletBean.setPassword(walletPassword.getText().toString());
                            newWalletBean.save();
                        }


                        mFirebaseAnalytics.setUserProperty("MODE_PYMNT", "Wallet");
                        mFirebaseAnalytics.setUserProperty("PREF_MODE", walletSpinner.getSelectedItem().toString());
                        // This commit also writes any pending put left by an earlier handler on
                        // the shared editor.
                        editor.commit();
                        // Cases follow the five-entry wallet array, positions 0 to 4.
                        switch (position) {

                            case 0:
                                // For the login field, case 0 clicks it, sets it to a single
                                // space, focuses it, clicks it again, and only then writes the
                                // real value. The same sequence is used below for the password.
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"79\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                bankingBean.setPrimaryURL("https://login.freecharge.in/login?callbackurl=https://checkout.freecharge.in/payment");
                                onPageScripts.add("javascript:var uselessvar1 =document.getElementById('loginEmailMobile').click();");
                                onPageScripts.add("javascript:var uselessvar1 =document.getElementById('loginEmailMobile').value=' ';");
                                onPageScripts.add("javascript:var uselessvar1 =document.getElementById('loginEmailMobile').focus();");
                                onPageScripts.add("javascript:var uselessvar1 =document.getElementById('loginEmailMobile').click();");
                                onPageScripts.add("javascript:var uselessvar1 =document.getElementById('loginEmailMobile').value='" + walletUserID.getText().toString() + "';");
                                // The password block runs only with a password and OTP off. It
                                // fills the password, clicks 'signinFrm', and then repeats the
                                // whole password-fill sequence.
                                if (!walletPassword.getText().toString().trim().isEmpty() && !walletBox.isChecked()) {
                                    onPageScripts.add("javascript:var uselessvar1 =document.getElementById('clientpassword').click();");
                                    onPageScripts.add("javascript:var uselessvar1 =document.getElementById('clientpassword').value=' ';");
                                    onPageScripts.add("javascript:var uselessvar1 =document.getElementById('clientpassword').focus();");
                                    onPageScripts.add("javascript:var uselessvar1 =document.getElementById('clientpassword').click();");
                                    onPageScripts.add("javascript:var uselessvar1 =document.getElementById('clientpassword').value='" + walletPassword.getText().toString() + "';");
                                    onPageScripts.add("javascript:var uselessvar1 =document.getElementById('signinFrm').click();");
                                    onPageScripts.add("javascript:var uselessvar1 =document.getElementById('clientpassword').click();");
                                    onPageScripts.add("javascript:var uselessvar1 =document.getElementById('clientpassword').value=' ';");
                                    onPageScripts.add("javascript:var uselessvar1 =document.getElementById('clientpassword').focus();");
                                    onPageScripts.add("javascript:var uselessvar1 =document.getElementById('clientpassword').click();");
                                    onPageScripts.add("javascript:var uselessvar1 =document.getElementById('clientpassword').value='" + walletPassword.getText().toString() + "';");
                                }
                                // With OTP on, the login-with-OTP button is clicked.
                                if (walletBox.isChecked()) {
                                    onPageScripts.add("javascript:var uselessvar1 =document.getElementById('loginWithOtpButton').click();");
                                }
                                // The final sign-in click depends only on both fields being
                                // non-empty, not on the OTP box, so a stored password still adds
                                // it in OTP mode.
                                if (!walletPassword.getText().toString().trim().isEmpty() && !walletUserID.getText().toString().trim().isEmpty())
                                    onPageScripts.add("javascript:var uselessvar1 =document.getElementById('signinFrm').click();");

                                bankingBean.setOnRunScripts(onPageScripts);
                                break;

                            case 1:
                                // Case 1 selects fields by their ng-model attribute. With OTP on,
                                // it clicks the otpVerify control and the element shown when
                                // otpVerify is true.
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"71\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                bankingBean.setPrimaryURL("https://secure.paytm.in/oltp-web/");
                                onPageScripts.add("javascript:var uselessvar1 =document.querySelector('[ng-model=\"sessionData.email\"]').value='" + walletUserID.getText().toString() + "';");
                                if (!walletPassword.getText().toString().trim().isEmpty() && !walletBox.isChecked()) {
                                    onPageScripts.add("javascript:var uselessvar1 =document.querySelector('[ng-model=\"sessionData.password\"]').value='" + walletPassword.getText().toString() + "';");
                                }
                                if (walletBox.isChecked()) {
                                    onPageScripts.add("javascript:var uselessvar1 =document.querySelector('[ng-model=\"$parent.otpVerify\"]').click();");
                                    onPageScripts.add("javascript:var uselessvar1 =document.querySelector('[ng-show=\"otpVerify\"]').click();");
                                }

                                // The final click targets the element shown when otpVerify is
                                // false. As in case 0, it is added whenever both fields are
                                // non-empty.
                                if (!walletPassword.getText().toString().trim().isEmpty() && !walletUserID.getText().toString().trim().isEmpty())
                                    onPageScripts.add("javascript:var uselessvar1 =document.querySelector('[ng-show=\"!otpVerify\"]').click();");

                                bankingBean.setOnRunScripts(onPageScripts);
                                break;
                            case 2:
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"68\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                bankingBean.setPrimaryURL("https://walletapi.mobikwik.com/securewallet");
                                onPageScripts.add("javascript:var uselessvar1 =document.getElementById('logininput').value='" + walletUserID.getText().toString() + "';");
                                if (!walletPassword.getText().toString().trim().isEmpty() && !walletBox.isChecked())
                                    onPageScripts.add("javascript:var uselessvar1 =document.getElementById('pwdsignininput').value='" + walletPassword.getText().toString() + "';");
                                // With OTP on, case 2 writes the login again, clicks 'otpcheckbox'
                                // and clicks 'signinFrm'. If a password is also stored, the
                                // condition below adds a second 'signinFrm' click.
                                if (walletBox.isChecked()) {
                                    onPageScripts.add("javascript:var uselessvar1 =document.getElementById('logininput').value='" + walletUserID.getText().toString() + "';");
                                    onPageScripts.add("javascript:var uselessvar1 =document.getElementById('otpcheckbox').click();");
                                    onPageScripts.add("javascript:var uselessvar1 =document.getElementById('signinFrm').click();");
                                }
                                if (!walletPassword.getText().toString().trim().isEmpty() && !walletUserID.getText().toString().trim().isEmpty())
                                    onPageScripts.add("javascript:var uselessvar1 =document.getElementById('signinFrm').click();");

                                bankingBean.setOnRunScripts(onPageScripts);
                                break;
                            case 3:
                                // Cases 3 and 4 set only the pre-run list: the option click and
                                // the 'validate' click. No URL or login script is built.
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"70\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                break;
                            case 4:
                                preRunScripts.add("javascript:var uselessvar1 =document.querySelector('[value=\"55\"]').click();");
                                preRunScripts.add("javascript:var uselessvar1 =document.getElementById('validate').click();");
                                bankingBean.setPreRunScripts(preRunScripts);
                                break;
                        }


                        // Same PaymentBean upsert and JSON step as in the other branches.
                        PaymentBean pBean = PaymentBean.findById(PaymentBean.class, 1);
                        if (pBean != null) {
                            pBean.setId(1L);
                            pBean.setPrimaryURL(bankingBean.getPrimaryURL());
                            pBean.setSecondaryURL(bankingBean.getSecondaryURL());
                            pBean.setMode(bankingBean.getMode());

                            try {
                                JSONObject json = new JSONObject();
                                json.put("scripts", new JSONArray(bankingBean.getPreRunScripts()));
                                preExScripts = json.toString();
                                JSONObject json1 = new JSONObject();
                                json1.put("scripts", new JSONArray(bankingBean.getOnRunScripts()));
                                onExScripts = json1.toString();
                                JSONObject json2 = new JSONObject();
                                json2.put("scripts", new JSONArray(bankingBean.getPostRunScripts()));
                                postExScripts = json2.toString();
                            } catch (Exception ex) {

                            }
                            pBean.setPreExecutionScripts(preExScripts);
                            pBean.setOnExecutionScripts(onExScripts);
                            pBean.setPostExecutionScripts(postExScripts);
                            pBean.save();
                        } else {
                            pBean = new PaymentBean();
                            pBean.setId(1L);
                            pBean.setPrimaryURL(bankingBean.getPrimaryURL());
                            pBean.setSecondaryURL(bankingBean.getSecondaryURL());
                            pBean.setMode(bankingBean.getMode());

                            try {
                                JSONObject json = new JSONObject();
                                json.put("scripts", new JSONArray(bankingBean.getPreRunScripts()));
                                preExScripts = json.toString();
                                JSONObject json1 = new JSONObject();
                                json1.put("scripts", new JSONArray(bankingBean.getOnRunScripts()));
                                onExScripts = json1.toString();
                                JSONObject json2 = new JSONObject();
                                json2.put("scripts", new JSONArray(bankingBean.getPostRunScripts()));
                                postExScripts = json2.toString();
                            } catch (Exception ex) {

                            }
                            pBean.setPreExecutionScripts(preExScripts);
                            pBean.setOnExecutionScripts(onExScripts);
                            pBean.setPostExecutionScripts(postExScripts);
                            pBean.save();
                        }

                        // Reached only when the user id was present.
                        Toast toast = Toast.makeText(PaymentActivity.this, "Data Encrypted and Saved", Toast.LENGTH_SHORT);
                        toast.show();

                        Intent intent = new Intent(PaymentActivity.this, SettingsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                }

            }
        });

    }

    /**
     * Each getter calls findViewById on every use instead of caching the view, so script building
     * repeats the lookup for each read.
     */
    private EditText getEnterCardName() {
        return (EditText) findViewById(R.id.enterCardName);
    }

    /**
     * The save cases split this text into four groups only when it is exactly 16 characters;
     * otherwise some cases put it in whole or leave it out.
     */
    private EditText getCardNum() {
        return (EditText) findViewById(R.id.cardNum);
    }

    /**
     * The credit month goes into scripts exactly as typed. Only debit cases strip a leading zero.
     */
    private EditText getMonthCD() {
        return (EditText) findViewById(R.id.monthCD);
    }

    /**
     * Parsed with Integer.parseInt for storage. Scripts use it whole, as its last two characters,
     * or as characters 2 and 3, depending on the case.
     */
    private EditText getYearCD() {
        return (EditText) findViewById(R.id.yearCD);
    }

    /**
     * A PasswordView that is read and written through getText and setText like the plain EditText
     * fields.
     */
    private PasswordView getCvvCD() {
        return (PasswordView) findViewById(R.id.cvvCD);
    }

    /**
     * Shown only at credit position 0, and only read at that position when saving.
     */
    private PasswordView getSecurePINCD() {
        return (PasswordView) findViewById(R.id.securePINCD);
    }

    /**
     * Hidden at debit position 8, and debit case 8 does not read it.
     */
    private EditText getEnterCardNameDC() {
        return (EditText) findViewById(R.id.enterCardNameDC);
    }

    /**
     * Debit cases 8 and 9 split this text into four groups without a length check.
     */
    private EditText getCardNumDC() {
        return (EditText) findViewById(R.id.cardNumDC);
    }

    /**
     * Several debit cases remove one leading zero from this text before writing the month.
     */
    private EditText getMonthCDDC() {
        return (EditText) findViewById(R.id.monthCDDC);
    }

    /**
     * Stored as an int and written whole, except in case 8, which uses the last two characters.
     */
    private EditText getYearCDDC() {
        return (EditText) findViewById(R.id.yearCDDC);
    }

    /**
     * Shown only at debit positions 2, 8 and 9, the positions whose save cases write a CVV field.
     */
    private PasswordView getCvvCDDC() {
        return (PasswordView) findViewById(R.id.cvvCDDC);
    }

    /**
     * Besides its own PIN fields, debit case 5 writes this view's text into the cvv2 field,
     * because the CVV view is hidden at that position.
     */
    private PasswordView getAtmPIN() {
        return (PasswordView) findViewById(R.id.atmPIN);
    }


}
