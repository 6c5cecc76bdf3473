/*
 * Sends one signed JSON POST per run to a payment server and routes the parsed reply to a handler.
 * The class is an AsyncTask: a constructor stores the session values, and execute with an
 * ActionType picks the request kind. doInBackground then builds a PaymentEntity, signs it with an
 * MD5 of pipe-joined fields plus the shared key, serializes it with Jackson and reads the whole
 * reply as one string. onPostExecute parses that string on the main thread and calls the handler
 * method chosen by response status and action type. Two static helpers format payment fields as a
 * query string and pick a device IP address.
 */
package com.renbevia.payment.utils;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.renbevia.payment.IPaymentSystemHandler;
import com.renbevia.payment.entities.ActionType;
import com.renbevia.payment.entities.DepositFields;
import com.renbevia.payment.entities.PaymentEntity;
import com.renbevia.payment.entities.PaymentResponse;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * As an AsyncTask each instance can be executed once; actionType, possibly replaced by the execute
 * argument, is read again in onPostExecute to choose the callback.
 */
public class PaymentGateway extends AsyncTask<ActionType, Void, String> {

	/**
	 * Timeouts in milliseconds: 10 s to read, 15 s to connect.
	 */
	final int READ_TIMEOUT = 1000 * 10;
	final int CONNECT_TIMEOUT = 1000 * 15;
	final String REQUEST_METHOD = "POST";
	private int uniqueId;
	private int siteId;
	private String currency;
	private String userCountry;
	private String paymentType;
	private String lang;
	/**
	 * Each constructor replaces this with its mainServerDomain argument, which is the address
	 * actually posted to.
	 */
	private String URL_VALUE = "https://payments1.example/Bets/PaymentsCallback/PaymentGetway/PayResult.php";
	/**
	 * Joined into each request's MD5 input between the unique id and the command.
	 */
	private String sharedKey = "";
	private String userId;
	private JsonParserPayment parser;
	private ActionType actionType;
	/**
	 * Form values sent by the two field-submission requests; only the second and third
	 * constructors set it, so it stays null after the first.
	 */
	Map<String, String> formDate;
	private IPaymentSystemHandler delegate;
	private int paymentMethod;
	private String returnUrl;
	private String passwordHash;
	public final static String PAYMENT_STATUS_OK = "ok";
	public final static String PAYMENT_STATUS_FAIL = "fail";
	public final static String PAYMENT_STATUS_CANCELLED = "cancelled";
	private boolean isOpIntegration;

	/**
	 * Constructor for the payment-list request: it sets userCountry and actionType but leaves
	 * formDate, paymentMethod, returnUrl, passwordHash and userId at null or zero. A null currency
	 * becomes "" so the hash input never contains "null".
	 */
	public PaymentGateway(String mainServerDomain, IPaymentSystemHandler delegate, int uniqueId,
			int siteId, String currency, String userCountry,
			String paymentType, ActionType actionType, String lang,
			Context context, boolean isOpIntegration, String sharedKey) {
		super();
		this.delegate = delegate;
		this.uniqueId = uniqueId;
		this.siteId = siteId;
		this.currency = currency == null ? "" : currency;
		this.paymentType = paymentType;
		this.actionType = actionType;
		this.lang = lang;
		this.userCountry = userCountry;
		this.URL_VALUE = mainServerDomain;
		parser = new JsonParserPayment(context);
		this.isOpIntegration = isOpIntegration;
		this.sharedKey = sharedKey;
	}

	/**
	 * Constructor for submitting form fields; userCountry and userId stay null, and actionType
	 * comes only from the execute argument.
	 */
	public PaymentGateway(String mainServerDomain, IPaymentSystemHandler delegate,
						  int uniqueId, int siteId, String currency,
						  Map<String, String> formDate, String lang, int paymentMethod,
						  String returnUrl, String paymentType, String passwordHash,
						  Context context, boolean isOpIntegration, String sharedKey) {
		super();
		this.delegate = delegate;
		this.uniqueId = uniqueId;
		this.siteId = siteId;
		this.currency = currency == null ? "" : currency;
		this.formDate = formDate;
		this.lang = lang;
		this.paymentMethod = paymentMethod;
		this.returnUrl = returnUrl;
		this.paymentType = paymentType;
		this.passwordHash = passwordHash;
		this.URL_VALUE = mainServerDomain;
		parser = new JsonParserPayment(context);
		this.isOpIntegration = isOpIntegration;
		this.sharedKey = sharedKey;
	}

	/**
	 * Same as the previous constructor but also sets userId, which both send-field branches copy
	 * into the request.
	 */
	public PaymentGateway(String mainServerDomain, IPaymentSystemHandler delegate,
						  int uniqueId, int siteId, String currency,
						  Map<String, String> formDate, String lang, int paymentMethod,
						  String returnUrl, String paymentType, String passwordHash,
						  String userId, Context context, boolean isOpIntegration, String sharedKey) {
		super();
		System.out.println("userId: " + userId);
		this.delegate = delegate;
		this.uniqueId = uniqueId;
		this.siteId = siteId;
		this.currency = currency == null ? "" : currency;
		this.formDate = formDate;
		this.lang = lang;
		this.paymentMethod = paymentMethod;
		this.returnUrl = returnUrl;
		this.paymentType = paymentType;
		this.passwordHash = passwordHash;
		this.userId = userId;
		this.URL_VALUE = mainServerDomain;
		parser = new JsonParserPayment(context);
		this.isOpIntegration = isOpIntegration;
		this.sharedKey = sharedKey;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(ActionType... params) {
		String responseString = "";
		StringBuffer response = new StringBuffer();
		if(params.length > 0){
			actionType = params[0];
		}
		try {
			URL url = new URL(URL_VALUE);
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setRequestMethod(REQUEST_METHOD);
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("Content-Type", "application/json");

			conn.setDoInput(true);
			conn.setDoOutput(true);

			OutputStream os = conn.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

			String queryString = "";
			PaymentEntity pE = new PaymentEntity();
			// Each branch builds the hash from the entity's own getters, so it covers exactly the
			// values sent. Example: rcode 42, unique id 7, site 3, currency "EUR" for the list
			// command hashes "42|7|<key>|get_payment_list|3|EUR"; the send branches append "|" and
			// the payment method.
			switch (actionType) {
			case GET_PAYMENT_LIST:
				pE.setCommand("get_payment_list");
				pE.setHostType("android");
				pE.setUniqueID(uniqueId);
				pE.setSiteID(siteId);
				pE.setCurrency(currency);
				pE.setUserCountry(userCountry);
				pE.setLang(lang);
				pE.setPaymentType(paymentType);
				// rcode changes per request, so identical fields still produce a different hash
				// each time.
				pE.setRcode(getRandomNumber(99999, 1));
				pE.setHashCode(getMd5(Integer.toString(pE.getRcode()) + "|" + Integer.toString(pE.getUniqueID()) + "|" + sharedKey + "|" + pE.getCommand() + "|" + Integer.toString(pE.getSiteID()) + "|" + pE.getCurrency()));
				queryString = getQuery(pE);
				break;
			case SEND_PAYMENT_FIELDS:
				pE.setCommand("send_payment_fields");
				pE.setUniqueID(uniqueId);
				pE.setSiteID(siteId);
				pE.setFormDate(formDate);
				pE.setCurrency(currency);
				pE.setLang(lang);
				pE.setRcode(getRandomNumber(99999, 1));
				pE.setPaymentType(paymentType);
				pE.setPaymentMethod(paymentMethod);
				pE.setHashCode(getMd5(Integer.toString(pE.getRcode()) + "|" + Integer.toString(pE.getUniqueID()) + "|" + sharedKey + "|" + pE.getCommand() + "|" + Integer.toString(pE.getSiteID()) + "|" + pE.getCurrency() + "|" + pE.getPaymentMethod()));
				pE.setHostType("android");
				// The device's first non-loopback IPv4 address, or "" when none is found.
				pE.setUserIp(PaymentGateway.getIPAddress(true));
				pE.setReturnUrl(returnUrl);

				pE.setUserId(userId);

				pE.setPasswordHash(passwordHash);
				queryString = getQuery(pE);
				break;
			case SEND_PAYMENT_FIELDS_WITHDRAW:
				// The withdraw branch sends the same command string as the deposit branch; only
				// the reply parsing in onPostExecute differs.
				pE.setCommand("send_payment_fields");
				pE.setUniqueID(uniqueId);

				pE.setUserId(userId);

				pE.setSiteID(siteId);
				pE.setFormDate(formDate);
				pE.setCurrency(currency);
				pE.setLang(lang);
				pE.setUserIp(PaymentGateway.getIPAddress(true));
				pE.setRcode(getRandomNumber(99999, 1));
				pE.setPaymentType(paymentType);
				pE.setPaymentMethod(paymentMethod);
				pE.setHashCode(getMd5(Integer.toString(pE.getRcode()) + "|" + Integer.toString(pE.getUniqueID()) + "|" + sharedKey + "|" + pE.getCommand() + "|" + Integer.toString(pE.getSiteID()) + "|" + pE.getCurrency() + "|" + pE.getPaymentMethod()));
				pE.setHostType("android");
				pE.setReturnUrl(returnUrl);
				pE.setPasswordHash(passwordHash);
				queryString = getQuery(pE);
				break;
			}

			// The body must be fully written and the stream closed before getInputStream, which
			// sends the request and waits for the reply.
			writer.write(queryString);
			writer.flush();
			writer.close();
			os.close();

			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String inputLine;
			// readLine drops line breaks, so a multi-line reply is joined into one line.
			while ((inputLine = in.readLine()) != null) {
				response.append(inputLine);
			}
			in.close();
			conn.connect();
		} catch (Exception e) {
			e.printStackTrace();
			// The exception text becomes the result, so onPostExecute hands it to the parser like
			// any reply; if parsing throws, paymentError receives this text.
			return e.toString();
		}
		responseString = response.toString();
		System.out.println("Response String: " + response.toString());
		return responseString;
	}

	@Override
	protected void onProgressUpdate(Void... values) {

	}

	@Override
	protected void onPostExecute(final String result) {
		// Check result
		try {
			PaymentResponse paymentResponse = parser.getPaymentData(result);
			System.out.println("result!!!!: " + paymentResponse.getResponseStatus());
			switch (paymentResponse.getResponseStatus()) {
			case FINISH:
				delegate.paymentFinish(paymentResponse.getDataString());
				break;
			case OK:
				switch (actionType) {
				case GET_PAYMENT_LIST:
					// The list is parsed from the data string, while the two field branches below
					// parse the full raw result.
					delegate.drawPaymentMethods(parser.getPaymentMethodList(paymentResponse.getDataString()));
					break;
				case SEND_PAYMENT_FIELDS: {
					// fails on a malformed response before the fields are parsed
					new JSONObject(result);
					delegate.drawPaymentMethodFields(parser.getDepositPaymentFieldsDep(result));
				}
				break;
				case SEND_PAYMENT_FIELDS_WITHDRAW: {
					delegate.drawPaymentMethodFields(parser.getWithdrawPaymentFields(result));
				}
				break;
				}
				break;
			default:
				delegate.paymentError(paymentResponse.getDataString());
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			delegate.paymentError(result);
		}

	}

	private String getQuery(PaymentEntity paymentEntity) {
		String result = "";
		try {
			// Pretty printing only adds whitespace to the JSON. If serialization throws, "" is
			// returned and an empty body is posted.
			ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
			result = ow.writeValueAsString(paymentEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	/**
	 * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, 32
	 * characters, or null if the digest cannot be computed.
	 */
	public String getMd5(String original) {
		String str = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");

			md.update(original.getBytes());

			byte byteData[] = md.digest();

			// convert the byte to hex format
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < byteData.length; i++) {
				// Adding 0x100 forces three hex digits and substring(1) keeps the last two with
				// their leading zero: byte 0x0a gives 266, "10a", then "0a".
				sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
			}
			str = sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}

	public int getRandomNumber(int max, int min) {
		SecureRandom rand = new SecureRandom();
		// (max - min) + min equals max, so the bound is max: with 99999 and 1, nextInt yields
		// 0..99998 and the result is 1..99999.
		int randomNum = rand.nextInt((max - min) + min) + min;
		return randomNum;
	}

	/**
	 * For "post", URL-encodes each key and value and joins the pairs with "&": fields "a b"=1 and
	 * c=2 give "a%20b=1&c=2". Any other method returns a fixed builder string that ignores
	 * paymentFields, and a null method throws.
	 */
	public static String getPaymentPageData(List<DepositFields> paymentFields,
			String method) {
		String urlQueryParams = "";
		if (method.equals("post")) {
			for (int index = 0; index < paymentFields.size(); index++) {
				urlQueryParams += Uri.encode(paymentFields.get(index).getKey()) + "="
						+ Uri.encode(paymentFields.get(index).getValue()) + "&";
			}
			// Removes the "&" appended after the last pair; an empty list leaves "".
			if (!urlQueryParams.equals("") && urlQueryParams.length() > 1) {
				urlQueryParams = urlQueryParams.substring(0,
						urlQueryParams.length() - 1);
			}
		} else {
			Uri.Builder builder = Uri.parse("http://...").buildUpon();
			builder.appendQueryParameter("key", "val");
			urlQueryParams = builder.build().toString();
		}
		return urlQueryParams;

	}

	/**
	 * Get IP address from first non-localhost interface
	 * 
	 * @param useIPv4
	 *            true=return ipv4, false=return ipv6
	 * @return address or empty string
	 */
	public static String getIPAddress(boolean useIPv4) {
		try {
			List<NetworkInterface> interfaces = Collections
					.list(NetworkInterface.getNetworkInterfaces());
			// Interfaces and addresses are scanned in the order the system reports them and the
			// first match is returned; if none matches or enumeration fails, "" is returned.
			for (NetworkInterface intf : interfaces) {
				List<InetAddress> addrs = Collections.list(intf
						.getInetAddresses());
				for (InetAddress addr : addrs) {
					if (!addr.isLoopbackAddress()) {
						String sAddr = addr.getHostAddress();
						// IPv6 text always contains ':', and IPv4 text never does.
						boolean isIPv4 = sAddr.indexOf(':') < 0;

						if (useIPv4) {
							if (isIPv4)
								return sAddr;
						} else {
							// Example: "fe80::1%wlan0" becomes "FE80::1".
							if (!isIPv4) {
								int delim = sAddr.indexOf('%'); // drop ip6
																// zone suffix
								return delim < 0 ? sAddr.toUpperCase() : sAddr
										.substring(0, delim).toUpperCase();
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

}
