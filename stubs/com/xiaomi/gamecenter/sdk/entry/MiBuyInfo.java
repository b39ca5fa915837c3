// Xiaomi game SDK stand-in (see MiCommplatform): what a payment charges.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {
    private String cpOrderId, productCode;
    private int count;

    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
    public void setProductCode(String productCode) { this.productCode = productCode; }
    public void setCount(int count) { this.count = count; }

    @Override
    public String toString() { return "order " + cpOrderId + " product " + productCode + " count " + count; }
}
