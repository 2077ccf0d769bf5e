/*
 * Drives PaymentActivity through Robolectric and checks what each save writes. Each save stores a
 * per-mode bean (net banking, credit card, debit card or wallet), plus one PaymentBean row with id
 * 1 that holds the mode, the URLs and three JSON script lists. It also sets the "autofillPayment"
 * and "paymentMode" preferences. A mode is chosen with its radio button, filled and then saved;
 * save asserts the success toast and the return to SettingsActivity. refused asserts a warning
 * dialog naming the fault and no started screen. scripts flattens a {"scripts":[...]} string into
 * lines, so has can look for fragments of the generated JavaScript.
 */
package com.vellemex.irctcquicktatkalbooking;

import static com.vellemex.irctcquicktatkalbooking.Screens.has;
import static com.vellemex.irctcquicktatkalbooking.Screens.idle;
import static com.vellemex.irctcquicktatkalbooking.Screens.open;
import static com.vellemex.irctcquicktatkalbooking.Screens.start;
import static com.vellemex.irctcquicktatkalbooking.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.vellemex.irctcquicktatkalbooking.Activity.MainActivity;
import com.vellemex.irctcquicktatkalbooking.Activity.PaymentActivity;
import com.vellemex.irctcquicktatkalbooking.Activity.SettingsActivity;
import com.vellemex.irctcquicktatkalbooking.Bean.CreditCardBean;
import com.vellemex.irctcquicktatkalbooking.Bean.DebitCardBean;
import com.vellemex.irctcquicktatkalbooking.Bean.NetBankBean;
import com.vellemex.irctcquicktatkalbooking.Bean.PaymentBean;
import com.vellemex.irctcquicktatkalbooking.Bean.WalletBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Saving and erasing payment details; then each mode's scripts and the erase. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Default preferences of the test application, where the activity keeps the autofill flag and
     * the payment mode.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void saveNetBankingForTheChosenBank() throws Exception {
        // Reaches the payment screen the way a user would: main screen, then "Ticket Settings",
        // then "Payment Details".
        Activity settings = start(MainActivity.class, "Ticket Settings");
        PaymentActivity payment = (PaymentActivity) start(settings, "Payment Details");
        // The autofill checkbox writes "1" when checked; the second click at the end of the test
        // writes "0".
        payment.findViewById(R.id.autofillPermission).performClick();
        assertEquals("1", prefs.getString("autofillPayment", ""));
        ((Spinner) payment.findViewById(R.id.netBankingSpinner)).setSelection(9);
        text(payment, R.id.netBankingUserID, "hdfcuser");
        text(payment, R.id.netBankingPassword, "hdfcpass");
        save(payment);

        // Id 1 is the single net-banking row this test writes.
        NetBankBean bank = NetBankBean.findById(NetBankBean.class, 1);
        assertEquals(9, bank.getInd());
        assertEquals("hdfcuser", bank.getUserName());
        assertEquals("hdfcpass", bank.getPassword());
        PaymentBean p = PaymentBean.findById(PaymentBean.class, 1);
        assertEquals("NETBANKING", p.getMode());
        assertEquals("https://netbanking.hdfcbank.com/netbanking/merchant", p.getPrimaryURL());
        assertNull(p.getSecondaryURL());
        // Pre-execution scripts pick the net-banking mode and the bank; on-execution scripts type
        // the saved user and password into the login fields.
        has(scripts(p.getPreExecutionScripts()), "getElementById('NETBANKING').click()", "[value=\"36\"]", "getElementById('validate').click()");
        has(scripts(p.getOnExecutionScripts()), "('fldLoginUserId')[0].value='hdfcuser'", "('fldPassword')[0].value='hdfcpass'");
        // An empty scripts array flattens to "", so net banking has no post-execution step.
        assertEquals("", scripts(p.getPostExecutionScripts()));

        // A freshly built screen restores the spinner position and user id from the saved bean.
        PaymentActivity again = open(PaymentActivity.class);
        assertEquals(9, ((Spinner) again.findViewById(R.id.netBankingSpinner)).getSelectedItemPosition());
        assertEquals("hdfcuser", ((EditText) again.findViewById(R.id.netBankingUserID)).getText().toString());
        again.findViewById(R.id.autofillPermission).performClick();
        assertEquals("0", prefs.getString("autofillPayment", ""));
    }

    @Test
    public void eachModeSavesItsBeanAndScriptsAndEraseRemovesThem() throws Exception {
        PaymentActivity payment = open(PaymentActivity.class);
        text(payment, R.id.netBankingUserID, "user");
        text(payment, R.id.netBankingPassword, "pass");
        // Without the autofill checkbox, saving is refused before any field is checked.
        refused(payment, "Check Enable Auto Fill");
        payment.findViewById(R.id.autofillPermission).performClick();
        // A single-space password counts as empty.
        text(payment, R.id.netBankingPassword, " ");
        refused(payment, "Username or Password is Empty");
        text(payment, R.id.netBankingPassword, "pass");
        // This first save leaves net banking stored; the later saves below switch the same
        // PaymentBean row to other modes.
        save(payment);

        payment = open(PaymentActivity.class);
        payment.findViewById(R.id.paymentGatewayRadio).performClick();
        text(payment, R.id.enterCardName, "ASHA RAO");
        // The Master option is stored as card type 1 and appears in the scripts as the selector
        // value "MC|1".
        payment.findViewById(R.id.masterOption).performClick();
        text(payment, R.id.cardNum, "4111222233334444");
        text(payment, R.id.monthCD, "05");
        text(payment, R.id.yearCD, "2031");
        text(payment, R.id.cvvCD, "123");
        text(payment, R.id.securePINCD, "9876");
        save(payment);
        CreditCardBean credit = CreditCardBean.findById(CreditCardBean.class, 1);
        assertEquals("4111222233334444", credit.getCardNo());
        assertEquals(1, credit.getCardType());
        assertEquals(2031, credit.getExpYear());
        assertEquals("9876", credit.getSecurePin());
        // Every mode rewrites PaymentBean id 1, so the mode asserted here has replaced the earlier
        // "NETBANKING".
        PaymentBean p = PaymentBean.findById(PaymentBean.class, 1);
        assertEquals("CREDIT_CARD/PAYMENT_GATEWAY", p.getMode());
        assertEquals("acs.icicibank.com", p.getSecondaryURL());
        has(scripts(p.getPreExecutionScripts()), "getElementById('CREDIT_CARD').click()");
        // The 16-digit number is split into four 4-digit groups: "4111" goes to CardNumCrd1 and
        // "4444" to CardNumCrd4; the year fills the second select and the CVV a textBoxS field.
        has(scripts(p.getOnExecutionScripts()), "[value=\"MC|1\"]", "('CardNumCrd1')[0].value='4111'",
                "('CardNumCrd4')[0].value='4444'", "('select')[1].value='2031'", "'.textBoxS').value='123'");
        // The secure PIN is typed in a later step, so it is in the post-execution scripts rather
        // than with the card fields.
        has(scripts(p.getPostExecutionScripts()), "'.textBoxS').value='9876'");

        payment = open(PaymentActivity.class);
        payment.findViewById(R.id.debitCardRadio).performClick();
        text(payment, R.id.enterCardNameDC, "ASHA RAO");
        text(payment, R.id.cardNumDC, "5222333344445555");
        text(payment, R.id.monthCDDC, "05");
        text(payment, R.id.yearCDDC, "2031");
        text(payment, R.id.cvvCDDC, "456");
        text(payment, R.id.atmPIN, "1111");
        save(payment);
        assertEquals("1111", DebitCardBean.findById(DebitCardBean.class, 1).getAtmPin());
        p = PaymentBean.findById(PaymentBean.class, 1);
        assertEquals("DEBIT_CARD", p.getMode());
        assertEquals("https://securepg.fssnet.co.in/", p.getPrimaryURL());
        assertEquals("https://securepayments.fssnet.co.in/", p.getSecondaryURL());
        has(scripts(p.getOnExecutionScripts()), "getElementById('debit').click()");
        // The month "05" is written as '5', so the month is stored as a number and its leading
        // zero is lost.
        has(scripts(p.getPostExecutionScripts()), "'debitCardNumber').value='5222333344445555'",
                "'debiMonth').value='5'", "'cardPin').value='1111'");

        payment = open(PaymentActivity.class);
        payment.findViewById(R.id.eWalletRadio).performClick();
        // Choosing eWallet without a transaction password is refused.
        refused(payment, "Transaction password could not be empty");
        text(payment, R.id.transPassword, "txn123");
        save(payment);
        p = PaymentBean.findById(PaymentBean.class, 1);
        assertEquals("eWallet", p.getMode());
        // eWallet keeps no primary URL; its mode click and password both run as pre-execution
        // scripts.
        assertNull(p.getPrimaryURL());
        has(scripts(p.getPreExecutionScripts()), "getElementById('E_WALLET').click()", "'jpBook:rdsTxnPswd').value='txn123'");
        // "3" is the paymentMode value the eWallet save writes, and the erase at the end resets it
        // to "0".
        assertEquals("3", prefs.getString("paymentMode", ""));
        payment = open(PaymentActivity.class);
        // The password is restored on reopening, and saving it unchanged still succeeds.
        assertEquals("txn123", text(payment, R.id.transPassword));
        save(payment);

        payment = open(PaymentActivity.class);
        payment.findViewById(R.id.walletRadio).performClick();
        // The wallet mode is refused while its username field is empty.
        refused(payment, "Username/Phone No cannot be empty");
        ((Spinner) payment.findViewById(R.id.walletSpinner)).setSelection(1);
        text(payment, R.id.walletUsername, "9876543210");
        text(payment, R.id.walletPassword, "walletpass");
        // The OTP checkbox is stored as checkOtp 1 and adds a click on the OTP verify control to
        // the scripts.
        payment.findViewById(R.id.otpCheckboxWallet).performClick();
        save(payment);
        WalletBean wallet = WalletBean.findById(WalletBean.class, 1);
        assertEquals(1, wallet.getCheckOtp());
        assertEquals("9876543210", wallet.getUserName());
        p = PaymentBean.findById(PaymentBean.class, 1);
        assertEquals("WALLET", p.getMode());
        assertEquals("https://secure.paytm.in/oltp-web/", p.getPrimaryURL());
        String on = scripts(p.getOnExecutionScripts());
        has(on, "sessionData.email\"]').value='9876543210'", "$parent.otpVerify\"]').click()");
        // The wallet password is typed into the form, but it never appears in the on-execution
        // scripts.
        assertFalse(on.contains("walletpass"));

        payment = open(PaymentActivity.class);
        // Reopening checks the radio button of the mode saved last.
        assertTrue(((RadioButton) payment.findViewById(R.id.walletRadio)).isChecked());
        payment.findViewById(R.id.deletePaymentDetailsButton).performClick();
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The erase is posted after confirmation, so the idle runs it before the toast and rows
        // are read.
        idle();
        assertEquals("Deleted all Details", ShadowToast.getTextOfLatestToast());
        assertNull(NetBankBean.findById(NetBankBean.class, 1));
        assertNull(CreditCardBean.findById(CreditCardBean.class, 1));
        assertNull(DebitCardBean.findById(DebitCardBean.class, 1));
        assertNull(WalletBean.findById(WalletBean.class, 1));
        // Erase deletes every mode bean but keeps PaymentBean id 1 with its URL and scripts
        // nulled, and sets both preferences back to "0".
        p = PaymentBean.findById(PaymentBean.class, 1);
        assertNull(p.getPrimaryURL());
        assertNull(p.getPreExecutionScripts());
        assertNull(p.getOnExecutionScripts());
        assertEquals("0", prefs.getString("paymentMode", ""));
        assertEquals("0", prefs.getString("autofillPayment", ""));
    }

    @Test
    public void bankScriptsRunOnTheirOwnPageAndCardScriptsTakeWhatTheFormShows() throws Exception {
        PaymentActivity payment = open(PaymentActivity.class);
        payment.findViewById(R.id.autofillPermission).performClick();
        Spinner banks = (Spinner) payment.findViewById(R.id.netBankingSpinner);
        banks.setSelection(12);
        text(payment, R.id.netBankingUserID, "user");
        text(payment, R.id.netBankingPassword, "pass");
        save(payment);
        // Each bank position maps to its own login URL; position 12 is checked here.
        assertEquals("https://www.obconline.co.in/corp/AuthenticationController", PaymentBean.findById(PaymentBean.class, 1).getPrimaryURL());
        // Saving again from the same screen with another bank overwrites the scripts.
        banks.setSelection(5);
        save(payment);
        // The script only fills the field when that element exists, so it does nothing on pages
        // that lack it.
        has(scripts(PaymentBean.findById(PaymentBean.class, 1).getOnExecutionScripts()),
                "javascript:if(document.getElementById('AuthenticationFG.ACCESS_CODE')){document.getElementById('AuthenticationFG.ACCESS_CODE').value='pass';}");

        // A card saved with its expiry year still empty.
        payment.findViewById(R.id.paymentGatewayRadio).performClick();
        ((Spinner) payment.findViewById(R.id.paymentGatewaySpinner)).setSelection(1);
        text(payment, R.id.cardNum, "4111222233334444");
        // Saving with the expiry year still empty is accepted; save asserts the success toast.
        save(payment);
        payment.findViewById(R.id.debitCardRadio).performClick();
        Spinner debit = (Spinner) payment.findViewById(R.id.debitSpinner);
        // The debit spinner selects the card's bank; positions 8, 4 and 2 are used below.
        debit.setSelection(8);
        text(payment, R.id.cardNumDC, "5222333344445555");
        text(payment, R.id.atmPIN, "1111");
        save(payment);

        // Bank 4 asks for the ATM PIN the form shows, bank 2 for the CVV.
        debit.setSelection(4);
        // Saving again with position 4 puts the ATM PIN already in the form, "1111", into an
        // Ecom_Payment_Pin script.
        save(payment);
        has(scripts(PaymentBean.findById(PaymentBean.class, 1).getOnExecutionScripts()), "'Ecom_Payment_Pin')[0].value='1111'");
        debit.setSelection(2);
        // The idle lets the spinner's selection handler run, and for position 2 it shows the CVV
        // field.
        idle();
        assertEquals(View.VISIBLE, payment.findViewById(R.id.cvvCDDC).getVisibility());
    }

    /** Save succeeds: the toast shows and Settings opens again. */
    private static void save(Activity payment) {
        // Success is the toast, then a started SettingsActivity; reading the intent also consumes
        // it.
        payment.findViewById(R.id.saveButton).performClick();
        assertEquals("Data Encrypted and Saved", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(payment).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        // Clearing the toasts keeps a later save from passing on this save's toast.
        ShadowToast.reset();
    }

    /** Save refused: a warning naming the fault, nothing saved and no screen opened. */
    private static void refused(Activity payment, String message) {
        payment.findViewById(R.id.saveButton).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        has(dialog.getContentText(), message);
        // Dismissing keeps the dialog from staying open for the next step.
        dialog.dismiss();
        // This works because every successful save has already consumed its SettingsActivity
        // intent.
        assertNull(shadowOf(payment).getNextStartedActivity());
    }

    /** The scripts of a {"scripts":[...]} field, one a line. */
    private static String scripts(String json) throws Exception {
        // The input must be a JSON object with a "scripts" array.
        JSONArray array = new JSONObject(json).getJSONArray("scripts");
        StringBuilder all = new StringBuilder();
        // Each script ends with '\n', so an empty array gives "" and fragments can be matched line
        // by line.
        for (int i = 0; i < array.length(); i++) all.append(array.getString(i)).append('\n');
        return all.toString();
    }
}
