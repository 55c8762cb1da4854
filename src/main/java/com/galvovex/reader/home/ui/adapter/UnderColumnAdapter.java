package com.galvovex.reader.home.ui.adapter;

/**
 * Column editor grid of the unchosen columns: one name per cell, as AboveColumnAdapter shows them.
 */
public class UnderColumnAdapter extends AboveColumnAdapter {
}
