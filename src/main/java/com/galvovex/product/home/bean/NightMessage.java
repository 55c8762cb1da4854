package com.galvovex.product.home.bean;

/**
 * Posted when night mode is switched: screens showing it redraw their colours.
 */
public class NightMessage {
}
