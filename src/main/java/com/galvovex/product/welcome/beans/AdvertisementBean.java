package com.galvovex.product.welcome.beans;

import java.io.Serializable;

/**
 * The ad service's reply for the start screen (getAdvertisement); its screens read no field of it.
 */
public class AdvertisementBean implements Serializable {
}
