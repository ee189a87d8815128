package unnamed;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.KeyValueStore;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class AdCanvas extends Canvas {
	private static AdCanvas instance;
	private static KeyValueStore adParams;
	private static KeyValueStore zoneParams;

	public AdCanvas() {
		instance = this;
		setFullScreenMode(true);
		if (!GameMIDlet.iap) {
			AdCanvas self = this;
			adParams = new KeyValueStore();
			adParams.put("platform", "J2me");
			adParams.put("appName", "" + GameMIDlet.instance.getAppProperty("MIDlet-Name"));
			adParams.put("appVersion", "" + GameMIDlet.instance.getAppProperty("MIDlet-Version"));
			adParams.put("screenWidth", "" + self.getWidth());
			adParams.put("screenHeight", "" + self.getHeight());
			adParams.put("sessionID", "" + Math.abs(PlatformService.randomInt()));
			adParams.put("scoreUUID", "" + Storage.get("UUID"));
			adParams.put("iap_uid", "" + Storage.get("iap_uid"));
			adParams.put("gaID", "" + GameMIDlet.tracker.account);
			adParams.put("isTouch", "" + GameMIDlet.instance.isTouchSupported());
			adParams.put("uuid", "NULL");
			adParams.put("imei", "" + getImei());
			adParams.put("imsi", "" + getImsi());
			adParams.put("cellId", getCellId());
			adParams.put("mcc", "" + System.getProperty("com.nokia.mid.mcc"));
			adParams.put("mnc", "" + System.getProperty("com.nokia.mid.mnc"));
			adParams.put("smsc", "" + System.getProperty("wireless.messaging.sms.smsc"));
			adParams.put("locale", "" + System.getProperty("microedition.locale"));
			adParams.put("lac", "" + getLac());
			adParams.put("pimSupport", "" + (System.getProperty("microedition.pim.version") != null));
			adParams.put("isSigned", "" + (GameMIDlet.instance.getAppProperty("MIDlet-Certificate-1-1") != null));
			adParams.put("support3gp", "" + supports3gp());
			adParams.put("lattitude", "" + 0.0);
			adParams.put("longitude", "" + 0.0);
			adParams.put("adLocation", "");
			adParams.put("version", "1");
			adParams.put("customUA", PlatformService.userAgent() + "");
		}
	}

	public static AdConfig getStartAd() {
		if (GameMIDlet.iap) {
			return null;
		}
		adParams.put("adLocation", "start");
		return fetchAd();
	}

	public static AdConfig getMiddleAd() {
		if (GameMIDlet.iap) {
			return null;
		}
		adParams.put("adLocation", "middle");
		return fetchAd();
	}

	private static AdConfig fetchAd() {
		String adUrl = GameMIDlet.instance.getAppProperty("Ad-URL");

		String adResponse = PlatformService.fetchText(adUrl, buildAdParams());
		if (adResponse != null) {
			return new AdConfig(adResponse, 1);
		}
		if (zoneParams == null) {
			AdCanvas self = instance;
			zoneParams = new KeyValueStore();
			zoneParams.put("zoneid", "YOUR_ZONE_ID");
			zoneParams.put("ua", PlatformService.userAgent() + "");
			zoneParams.put("app", "1");
			zoneParams.put("im", getImei() + "");
			zoneParams.put("sw", "" + self.getWidth());
			zoneParams.put("sh", "" + self.getHeight());
			zoneParams.put("mcc", "" + System.getProperty("com.nokia.mid.mcc"));
			zoneParams.put("mnc", "" + System.getProperty("com.nokia.mid.mnc"));
			zoneParams.put("ce", adParams.get("cellId"));
			zoneParams.put("smsc", "" + System.getProperty("wireless.messaging.sms.smsc"));
			zoneParams.put("mn", GameMIDlet.instance.getAppProperty("MIDlet-Name") + "");
			zoneParams.put("zc", "18");
			zoneParams.put("vs3", supports3gp() ? "1" : "0");
			zoneParams.put("lc", "" + System.getProperty("microedition.locale"));
			zoneParams.put("lac", adParams.get("lac"));
			zoneParams.put("pim", (System.getProperty("microedition.pim.version") != null ? "1" : "0"));
			zoneParams.put("sg", (GameMIDlet.instance.getAppProperty("MIDlet-Certificate-1-1") != null ? "1" : "0"));
			zoneParams.put("ts", GameMIDlet.instance.isTouchSupported() ? "1" : "0");
			zoneParams.put("si", Math.abs(PlatformService.randomInt()) + "");
		}
		String zoneUrl = GameMIDlet.instance.getAppProperty("Ad-Zone-URL");
		String zoneResponse = PlatformService.fetchText(zoneUrl, buildZoneParams());
		if (zoneResponse != null) {
			if (zoneResponse.length() < 10) {
				return null;
			}
			return new AdConfig(zoneResponse, 2);
		}
		return null;
	}

	private static String buildAdParams() {
		String params = "";
		Object[] keys = adParams.getKeys();
		for (int i = 0; i < keys.length; i++) {
			String key = (String) keys[i];
			params = params + "&" + key + "=" + adParams.get(key);
		}
		return params;
	}

	private static String buildZoneParams() {
		String params = "";
		Object[] keys = zoneParams.getKeys();
		for (int i = 0; i < keys.length; i++) {
			String key = (String) keys[i];
			params = params + "&" + key + "=" + zoneParams.get(key);
		}
		return params;
	}

	protected final void paint(Graphics g) {}

	private static String getImei() {
		String imei = "";
		try {
			imei = System.getProperty("com.imei");
			if ((imei == null) || (imei.equals("null")) || (imei.equals(""))) {
				imei = System.getProperty("phone.imei");
			}
			if ((imei == null) || (imei.equals("null")) || (imei.equals(""))) {
				imei = System.getProperty("com.nokia.IMEI");
			}
			if ((imei == null) || (imei.equals("null")) || (imei.equals(""))) {
				imei = System.getProperty("com.nokia.mid.imei");
			}
			if ((imei == null) || (imei.equals("null")) || (imei.equals(""))) {
				imei = System.getProperty("com.sonyericsson.imei");
			}
			if ((imei == null) || (imei.equals("null")) || (imei.equals(""))) {
				imei = System.getProperty("IMEI");
			}
			if ((imei == null) || (imei.equals("null")) || (imei.equals(""))) {
				imei = System.getProperty("com.motorola.IMEI");
			}
			if ((imei == null) || (imei.equals("null")) || (imei.equals(""))) {
				imei = System.getProperty("com.samsung.imei");
			}
			if ((imei == null) || (imei.equals("null")) || (imei.equals(""))) {
				imei = System.getProperty("com.siemens.imei");
			}
			if ((imei == null) || (imei.equals("null")) || (imei.equals(""))) {
				imei = System.getProperty("com.lge.imei");
			}
			if ((imei == null) || (imei.equals("null")) || (imei.equals(""))) {
				imei = System.getProperty("imei");
			}
		} catch (Exception e) {}
		return imei == null ? "" : imei;
	}

	private static String getImsi() {
		String imsi = "";
		try {
			imsi = System.getProperty("IMSI");
			if ((imsi == null) || (imsi.equals("null")) || (imsi.equals(""))) {
				imsi = System.getProperty("phone.imsi");
			}
			if ((imsi == null) || (imsi.equals("null")) || (imsi.equals(""))) {
				imsi = System.getProperty("com.nokia.mid.mobinfo.IMSI");
			}
			if ((imsi == null) || (imsi.equals("null")) || (imsi.equals(""))) {
				imsi = System.getProperty("com.nokia.mid.imsi");
			}
			if ((imsi == null) || (imsi.equals("null")) || (imsi.equals(""))) {
				imsi = System.getProperty("IMSI");
			}
			if ((imsi == null) || (imsi.equals("null")) || (imsi.equals(""))) {
				imsi = System.getProperty("imsi");
			}
		} catch (Exception e) {}
		return imsi == null ? "" : imsi;
	}

	private static String getCellId() {
		String cid = "";
		try {
			cid = System.getProperty("phone.cid");
			if ((cid == null) || (cid.equals("null")) || (cid.equals(""))) {
				cid = System.getProperty("CellID");
			}
			if ((cid == null) || (cid.equals("null")) || (cid.equals(""))) {
				cid = System.getProperty("Cell-ID");
			}
			if ((cid == null) || (cid.equals("null")) || (cid.equals(""))) {
				cid = System.getProperty("com.nokia.mid.cellid");
			}
			if ((cid == null) || (cid.equals("null")) || (cid.equals(""))) {
				cid = System.getProperty("com.sonyericsson.net.cellid");
			}
			if ((cid == null) || (cid.equals("null")) || (cid.equals(""))) {
				cid = System.getProperty("com.samsung.cellid");
			}
			if ((cid == null) || (cid.equals("null")) || (cid.equals(""))) {
				cid = System.getProperty("com.siemens.cellid");
			}
		} catch (Exception e) {}
		return cid == null ? "" : cid;
	}

	private static String getLac() {
		String lac = "";
		try {
			lac = System.getProperty("phone.lac");
			if ((lac == null) || (lac.equals("null")) || (lac.equals(""))) {
				lac = System.getProperty("com.nokia.mid.lac");
			}
			if ((lac == null) || (lac.equals("null")) || (lac.equals(""))) {
				lac = System.getProperty("com.sonyericsson.net.lac");
			}
		} catch (Exception e) {}
		return lac == null ? "" : lac;
	}

	private static boolean supports3gp() {
		if (System.getProperty("video.encodings") != null) {
			return System.getProperty("video.encodings").indexOf("video/3gpp") != -1;
		}
		return false;
	}
}
