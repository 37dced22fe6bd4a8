/*
 * Holds a snapshot of the handset and its network: identifiers, screen size, storage sizes, cell
 * location, SMS centre details and connection kind. The fields are protected so that payment
 * request classes can extend it, inherit the whole device profile, add their own data and append
 * this class's toString to theirs. Every field starts at its Java default (0, false or null), and
 * is182User is set to false explicitly. Nothing here fills or checks a value, so any field the
 * caller leaves unset reaches readers at its default.
 */
package com.mellario.payment.android.model.common;

public class TerminalInfo {
    /**
     * These are the expected networkType values; NETWORK_TYPE_NULL is the four-letter text "null",
     * not a Java null, so a missing type and this constant must be told apart with equals rather
     * than a null test.
     */
    public static final String NETWORK_TYPE_CMNET = "cmnet";
    public static final String NETWORK_TYPE_CMWAP = "cmwap";
    public static final String NETWORK_TYPE_NULL = "null";
    public static final String NETWORK_TYPE_WIFI = "wifi";

    /**
     * Storage sizes are plain longs with no unit fixed here, so readers must assume whatever unit
     * the code that sets them used.
     */
    protected long availRomSize;
    protected long availSdcardSize;
    /**
     * cellId and lac read 0 when unset, which cannot be told apart from a real 0 supplied by the
     * caller.
     */
    protected int cellId;
    protected int charmodelid;
    protected int charver;
    /**
     * Stored as given with no unit or clock source imposed; 0 when never set.
     */
    protected long date;
    protected String haman;
    /**
     * height and width are independent ints with no range check; both read 0 until set.
     */
    protected int height;
    protected String hstype;
    protected String imei;
    protected String imsi;
    protected String ip;
    /**
     * Accessors follow the boolean bean pattern without the field's "is" prefix,
     * isNetworkRoaming() and setNetworkRoaming(), so bean-based tools see a property named
     * networkRoaming.
     */
    protected boolean isNetworkRoaming;
    /**
     * Set independently of smsc; changing this flag neither clears nor checks the smsc string.
     */
    protected boolean isVerifySmsc;
    protected int lac;
    /**
     * Null until set; no format check is applied.
     */
    protected String mobileNumber;
    protected String networkType;// networkType: - cmwap / cmnet / wifi / null
    protected String sdk;
    protected String smsc;
    /**
     * Totals and available sizes are set separately, and nothing checks that an available size
     * stays at or below its total.
     */
    protected long totalRomSize;
    protected long totalSdcardSize;
    protected int width;
    /**
     * The explicit false repeats the default; the accessor pair isIs182User/setIs182User keeps the
     * whole name, so bean tools see the property is182User.
     */
    protected boolean is182User = false;

    /**
     * @return the availRomSize
     */
    public long getAvailRomSize() {
        return availRomSize;
    }

    /**
     * @return the availSdcardSize
     */
    public long getAvailSdcardSize() {
        return availSdcardSize;
    }

    /**
     * @return the cellId
     */
    public int getCellId() {
        return cellId;
    }

    /**
     * @return the charmodelid
     */
    public int getCharmodelid() {
        return charmodelid;
    }

    /**
     * @return the charver
     */
    public int getCharver() {
        return charver;
    }

    /**
     * @return the date
     */
    public long getDate() {
        return date;
    }

    /**
     * @return the haman
     */
    public String getHaman() {
        return haman;
    }

    /**
     * @return the height
     */
    public int getHeight() {
        return height;
    }

    /**
     * @return the hstype
     */
    public String getHstype() {
        return hstype;
    }

    /**
     * @return the imei
     */
    public String getImei() {
        return imei;
    }

    /**
     * @return the imsi
     */
    public String getImsi() {
        return imsi;
    }

    /**
     * @return the ip
     */
    public String getIp() {
        return ip;
    }

    /**
     * @return the lac
     */
    public int getLac() {
        return lac;
    }

    /**
     * @return the mobileNumber
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * @return the networkType
     */
    public String getNetworkType() {
        // May hold any string, not only the NETWORK_TYPE constants, since setNetworkType accepts
        // anything including a Java null.
        return networkType;
    }

    /**
     * @return the sdk
     */
    public String getSdk() {
        return sdk;
    }

    /**
     * @return the smsc
     */
    public String getSmsc() {
        return smsc;
    }

    /**
     * @return the totalRomSize
     */
    public long getTotalRomSize() {
        return totalRomSize;
    }

    /**
     * @return the totalSdcardSize
     */
    public long getTotalSdcardSize() {
        return totalSdcardSize;
    }

    /**
     * @return the width
     */
    public int getWidth() {
        return width;
    }

    /**
     * @return the is182User
     */
    public boolean isIs182User() {
        return is182User;
    }

    /**
     * @return the isNetworkRoaming
     */
    public boolean isNetworkRoaming() {
        return isNetworkRoaming;
    }

    /**
     * @return the isVerifySmsc
     */
    public boolean isVerifySmsc() {
        return isVerifySmsc;
    }

    /**
     * @param availRomSize
     *            the availRomSize to set
     */
    public void setAvailRomSize(long availRomSize) {
        this.availRomSize = availRomSize;
    }

    /**
     * @param availSdcardSize
     *            the availSdcardSize to set
     */
    public void setAvailSdcardSize(long availSdcardSize) {
        this.availSdcardSize = availSdcardSize;
    }

    /**
     * @param cellId
     *            the cellId to set
     */
    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    /**
     * @param charmodelid
     *            the charmodelid to set
     */
    public void setCharmodelid(int charmodelid) {
        this.charmodelid = charmodelid;
    }

    /**
     * @param charver
     *            the charver to set
     */
    public void setCharver(int charver) {
        this.charver = charver;
    }

    /**
     * @param date
     *            the date to set
     */
    public void setDate(long date) {
        this.date = date;
    }

    /**
     * @param haman
     *            the haman to set
     */
    public void setHaman(String haman) {
        this.haman = haman;
    }

    /**
     * @param height
     *            the height to set
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * @param hstype
     *            the hstype to set
     */
    public void setHstype(String hstype) {
        this.hstype = hstype;
    }

    /**
     * @param imei
     *            the imei to set
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * @param imsi
     *            the imsi to set
     */
    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    /**
     * @param ip
     *            the ip to set
     */
    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * @param is182User
     *            the is182User to set
     */
    public void setIs182User(boolean is182User) {
        this.is182User = is182User;
    }

    /**
     * @param lac
     *            the lac to set
     */
    public void setLac(int lac) {
        this.lac = lac;
    }

    /**
     * @param mobileNumber
     *            the mobileNumber to set
     */
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * @param isNetworkRoaming
     *            the isNetworkRoaming to set
     */
    public void setNetworkRoaming(boolean isNetworkRoaming) {
        // Pairs with isNetworkRoaming() to form the networkRoaming bean property.
        this.isNetworkRoaming = isNetworkRoaming;
    }

    /**
     * @param networkType
     *            the networkType to set
     */
    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    /**
     * @param sdk
     *            the sdk to set
     */
    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    /**
     * @param smsc
     *            the smsc to set
     */
    public void setSmsc(String smsc) {
        this.smsc = smsc;
    }

    /**
     * @param totalRomSize
     *            the totalRomSize to set
     */
    public void setTotalRomSize(long totalRomSize) {
        this.totalRomSize = totalRomSize;
    }

    /**
     * @param totalSdcardSize
     *            the totalSdcardSize to set
     */
    public void setTotalSdcardSize(long totalSdcardSize) {
        this.totalSdcardSize = totalSdcardSize;
    }

    /**
     * @param isVerifySmsc
     *            the isVerifySmsc to set
     */
    public void setVerifySmsc(boolean isVerifySmsc) {
        // Pairs with isVerifySmsc() to form the verifySmsc bean property.
        this.isVerifySmsc = isVerifySmsc;
    }

    /**
     * @param width
     *            the width to set
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /*
     * (非 Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Lists the fields in declaration order but leaves out is182User; subclasses append this
        // text to their own output.
        return "TerminalInfo [availRomSize=" + availRomSize + ", availSdcardSize=" + availSdcardSize + ", cellId=" + cellId
                + ", charmodelid=" + charmodelid + ", charver=" + charver + ", date=" + date + ", haman=" + haman + ", height=" + height + ", hstype=" + hstype
                + ", imei=" + imei + ", imsi=" + imsi + ", ip=" + ip + ", isNetworkRoaming=" + isNetworkRoaming + ", isVerifySmsc=" + isVerifySmsc + ", lac=" + lac
                + ", mobileNumber=" + mobileNumber + ", networkType=" + networkType + ", sdk=" + sdk + ", smsc=" + smsc + ", totalRomSize=" + totalRomSize + ", totalSdcardSize="
                + totalSdcardSize + ", width=" + width + "]";
    }

}
