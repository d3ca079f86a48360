/*
 * String constants naming custom tracking keys for purchase, user property, advertising and order
 * fields; GoogleAnalyticsController's setUserProperty points to USER_PROPERTY.
 */
package com.tallanex.minigametrack.constant

object TrackCustomParamsKey {
    const val PURCHASE = "purchase"
    const val USER_PROPERTY = "UserProperty"
    const val ADVERTISE_PLATFORM = "advertisePlatform"
    const val ADVERTISE_TYPE = "advertiseType"
    const val ADVERTISE_NETWORK = "advertiseNetWork"
    const val ADVERTISE_PLACEMENT = "advertisePlacement"
    const val ADVERTISE_UNIT_ID = "advertiseUnitId"
    const val ORDER_ID = "orderId"
    const val AMOUNT = "amount"
    const val CURRENCY_CODE = "currencyCode"
}
