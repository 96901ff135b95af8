/*
 * Builds the JSON request objects for Google Pay and holds the PaymentsClient that uses them.
 * initCard must run first: it creates the client for the build type and then asks whether the
 * device can pay with the accepted cards, passing the answer to a callback. getPaymentDataRequest
 * then builds the full request for a given price, adding the gateway tokenization settings,
 * transaction totals and merchant name to the same base card method. The context and the client
 * field are the only state the methods share.
 */
package uk.co.misatix.android.util;

import android.content.Context;

import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;

import com.google.android.gms.tasks.OnCompleteListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.misatix.android.BuildConfig;
import uk.co.misatix.android.R;

/**
 * Handles creating the GooglePayClient and checking for compatibility
 */
public final class GooglePayHelper {

    /**
     * Used to read the gateway key string resource and to create the payments client.
     */
    private final Context context;

    /**
     * Currency code written into every transaction info object.
     */
    private final String CURRENCY_CODE = "GBP";
    private final String MERCHANT_NAME = "Hoop";

    /**
     * Stays null until initCard or setPaymentsClient assigns it, so getPaymentsClient returns null
     * before either is called.
     */
    private PaymentsClient paymentsClient;

    public GooglePayHelper(Context context) {
        super();
        this.context = context;
    }

    /**
     * Both requests get these auth methods through getBaseCardPaymentMethod, so the readiness
     * check and the payment request accept the same cards.
     */
    private JSONArray getAllowedCardAuthMethods() {
        return new JSONArray()
            .put("PAN_ONLY")
            .put("CRYPTOGRAM_3DS");
    }

    private JSONArray getAllowedCardNetworks() {
        return new JSONArray()
            .put("AMEX")
            .put("MASTERCARD")
            .put("VISA");
    }

    /**
     * Card method without a tokenizationSpecification. The readiness check uses it as it is, and
     * getCardPaymentMethod adds tokenization for the payment request.
     */
    private JSONObject getBaseCardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");

        JSONObject parameters = new JSONObject();
        parameters.put("allowedAuthMethods", getAllowedCardAuthMethods());
        parameters.put("allowedCardNetworks", getAllowedCardNetworks());

        cardPaymentMethod.put("parameters", parameters);
        return cardPaymentMethod;
    }

    /**
     * Returns a new object on each call, so each request can add its own fields without touching
     * another request.
     */
    private JSONObject getBaseRequest() throws JSONException {
        return new JSONObject()
            .put("apiVersion", 2)
            .put("apiVersionMinor", 0);
    }

    private JSONObject getCardPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = getBaseCardPaymentMethod();
        cardPaymentMethod.put("tokenizationSpecification", getTokenizationSpecification());
        return cardPaymentMethod;
    }

    /**
     * A JSONException is rethrown unchanged but undeclared through sneakyThrow; the throw keyword
     * lets the method end without a return value.
     */
    private JSONObject getIsReadyToPayRequest() {
        try {
            return getBaseRequest()
                    .put("allowedPaymentMethods", new JSONArray()
                            .put(getBaseCardPaymentMethod()));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    private JSONObject getMerchantInfo() throws JSONException {
        return new JSONObject().put("merchantName", MERCHANT_NAME);
    }

    private JSONObject getTokenizationSpecification() throws JSONException {
        // The gateway key is read from a string resource each time a payment request is built.
        String gatewayMerchantId = context.getString(R.string.stripe_publishable_key);

        JSONObject tokenizationSpecification = new JSONObject();
        tokenizationSpecification.put("type", "PAYMENT_GATEWAY");
        tokenizationSpecification.put("parameters",
                new JSONObject()
                        .put("gateway", "stripe")
                        .put("stripe:publishableKey", gatewayMerchantId)
                        .put("stripe:version", "6.1.2"));
        return tokenizationSpecification;
    }

    private JSONObject getTransactionInfo(BigDecimal price) throws JSONException {
        JSONObject transactionInfo = new JSONObject();
        // Rounds to two decimals with banker's rounding and avoids exponent notation: 12.345 gives
        // "12.34", 12.355 gives "12.36", and 5 gives "5.00".
        transactionInfo.put("totalPrice", price.setScale(2,  RoundingMode.HALF_EVEN).toPlainString());
        transactionInfo.put("totalPriceStatus", "FINAL");
        transactionInfo.put("currencyCode", CURRENCY_CODE);
        return transactionInfo;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Builds a new request on each call, with the card method, totals for the given price, and
     * merchant info.
     */
    public final JSONObject getPaymentDataRequest(BigDecimal price) {
        try {
            JSONObject baseRequest = getBaseRequest();
            baseRequest.put("allowedPaymentMethods", new JSONArray().put(getCardPaymentMethod()));
            baseRequest.put("transactionInfo", getTransactionInfo(price));
            baseRequest.put("merchantInfo", getMerchantInfo());
            return baseRequest;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final PaymentsClient getPaymentsClient() {
        return this.paymentsClient;
    }

    public final void initCard(final Function1<? super Boolean, kotlin.Unit> callback) {
        // 3 selects the test environment, 1 the production environment
        final int environment = !BuildConfig.BUILD_TYPE.equals("release") && !BuildConfig.BUILD_TYPE.equals("releaseDebug") ? 3 : 1;
        // Replaces any client set earlier, including one passed to setPaymentsClient.
        this.paymentsClient = Wallet.getPaymentsClient(this.context, new Wallet.WalletOptions.Builder().setEnvironment(environment).build());

        JSONObject isReadyToPayJson = getIsReadyToPayRequest();
        // The JSON is turned into a string and parsed back into the library's request type.
        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString());

        PaymentsClient paymentsClient = this.paymentsClient;
        // If no task is produced, no listener is attached and the callback is never invoked.
        final com.google.android.gms.tasks.Task<Boolean> task = paymentsClient != null ? paymentsClient.isReadyToPay(request) : null;
        if (task != null) {
            task.addOnCompleteListener(new OnCompleteListener<Boolean>() {

                @Override
                public final void onComplete(com.google.android.gms.tasks.Task<Boolean> it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    try {
                        // Only an explicit true result reports ready. False, null or a thrown ApiException
                        // all report false, and the callback runs once per completed task.
                        if (Intrinsics.areEqual((Boolean)task.getResult(com.google.android.gms.common.api.ApiException.class), (Object)true)) {

                            callback.invoke(true);
                        } else {

                            callback.invoke(false);
                        }
                    } catch (com.google.android.gms.common.api.ApiException exception) {

                        callback.invoke(false);
                    }

                }

            });
        }
    }

    /**
     * Lets callers supply a client; a later initCard call overwrites it.
     */
    public final void setPaymentsClient(PaymentsClient paymentsClient) {
        this.paymentsClient = paymentsClient;
    }

    // Rethrows a checked exception without wrapping or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
