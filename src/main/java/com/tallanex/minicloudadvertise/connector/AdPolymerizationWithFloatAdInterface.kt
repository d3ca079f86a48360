/*
 * Joins the aggregation and float ad contracts over one shared platform config type.
 */
package com.tallanex.minicloudadvertise.connector

interface AdPolymerizationWithFloatAdInterface<T> : AdPolymerizationInterface<T>, FloatAdInterface<T>
