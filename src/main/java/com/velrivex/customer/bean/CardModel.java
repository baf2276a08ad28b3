/*
 * Holds a payment card's details as plain strings, together with an image resource id for the card
 * type and a checked flag.
 */
package com.velrivex.customer.bean;

public class CardModel {
    int CardTypeImage;
    /**
     * The card number, expiry and CVV are kept as strings as given; no method here checks their
     * format or length.
     */
    String CardNumber;
    String CardHolderName;
    String CardExpiryDate;
    String CVV;
    /**
     * The false initializer runs first, then the constructor overwrites it, so the flag always
     * ends up as the isChecked argument.
     */
    boolean IsChecked = false;

    /**
     * The CVV parameter has the same name as the field, hence this.CVV. The other parameters
     * differ in case from their fields and assign directly.
     */
    public CardModel(int cardTypeImage, String cardNumber, String cardHolderName, String cardExpiryDate, String CVV ,boolean isChecked) {
        CardTypeImage = cardTypeImage;
        CardNumber = cardNumber;
        CardHolderName = cardHolderName;
        CardExpiryDate = cardExpiryDate;
        this.CVV = CVV;
        IsChecked = isChecked;
    }

    public boolean isChecked() {
        return IsChecked;
    }

    public void setChecked(boolean checked) {
        IsChecked = checked;
    }

    public String getCVV() {
        return CVV;
    }

    public void setCVV(String CVV) {
        this.CVV = CVV;
    }

    public int getCardTypeImage() {
        return CardTypeImage;
    }

    public void setCardTypeImage(int cardTypeImage) {
        CardTypeImage = cardTypeImage;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getCardHolderName() {
        return CardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        CardHolderName = cardHolderName;
    }

    public String getCardExpiryDate() {
        return CardExpiryDate;
    }

    public void setCardExpiryDate(String cardExpiryDate) {
        CardExpiryDate = cardExpiryDate;
    }
}
