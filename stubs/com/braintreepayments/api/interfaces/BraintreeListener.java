package com.braintreepayments.api.interfaces;

/**
 * Stands in for com.braintreepayments.api.interfaces.BraintreeListener (Braintree Android SDK): the
 * common type of the listeners a BraintreeFragment takes.
 */
public interface BraintreeListener {
}
