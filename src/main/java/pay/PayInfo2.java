package pay;

import java.io.Serializable;

/**
 * What a payment is for: the goods, order and coupon, the price and the pay type chosen (the
 * rows of the pay list: 2 first, SECOND_PAY_TYPE second). Built with builder() and its setters.
 */
public class PayInfo2 implements Serializable {

    public static final int SECOND_PAY_TYPE = 1;
    /** The web pages' pay channels: the default (the first row, WeChat Pay) and the other one. */
    public static final int CHANNEL_DEFAULT = 2;
    public static final int CHANNEL_ALT = SECOND_PAY_TYPE;

    private String goodsId;
    private String teacherId;
    private boolean couponEnabled;
    private boolean balanceEnabled;
    private String cardId;
    private String orderId;
    private String couponId;
    private double price;
    private int payType;
    private boolean showDialog;
    private boolean autoPay;
    private String msgId;
    private String source;
    private String firstOrder;
    private String courseId;

    public static PayInfo2 builder() {
        return new PayInfo2();
    }

    public String getGoodsId() {
        return goodsId;
    }

    public PayInfo2 setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    /** The counsellor the goods are bought from. */
    public String getTeacherId() {
        return teacherId;
    }

    public PayInfo2 setTeacherId(String teacherId) {
        this.teacherId = teacherId;
        return this;
    }

    /** Whether the user's coupons may go towards the payment. */
    public boolean isCouponEnabled() {
        return couponEnabled;
    }

    public PayInfo2 setCouponEnabled(boolean couponEnabled) {
        this.couponEnabled = couponEnabled;
        return this;
    }

    /** Whether the user's balance may go towards the payment. */
    public boolean isBalanceEnabled() {
        return balanceEnabled;
    }

    public PayInfo2 setBalanceEnabled(boolean balanceEnabled) {
        this.balanceEnabled = balanceEnabled;
        return this;
    }

    public String getCardId() {
        return cardId;
    }

    public PayInfo2 setCardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public PayInfo2 setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getCouponId() {
        return couponId;
    }

    public PayInfo2 setCouponId(String couponId) {
        this.couponId = couponId;
        return this;
    }

    public double getPrice() {
        return price;
    }

    public PayInfo2 setPrice(double price) {
        this.price = price;
        return this;
    }

    public int getPayType() {
        return payType;
    }

    public PayInfo2 setPayType(int payType) {
        this.payType = payType;
        return this;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public PayInfo2 setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public boolean isAutoPay() {
        return autoPay;
    }

    public PayInfo2 setAutoPay(boolean autoPay) {
        this.autoPay = autoPay;
        return this;
    }

    public String getMsgId() {
        return msgId;
    }

    public PayInfo2 setMsgId(String msgId) {
        this.msgId = msgId;
        return this;
    }

    public String getSource() {
        return source;
    }

    public PayInfo2 setSource(String source) {
        this.source = source;
        return this;
    }

    public String getFirstOrder() {
        return firstOrder;
    }

    public PayInfo2 setFirstOrder(String firstOrder) {
        this.firstOrder = firstOrder;
        return this;
    }

    public String getCourseId() {
        return courseId;
    }

    public PayInfo2 setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }
}
