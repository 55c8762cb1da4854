package com.galvovex.reader.memberCenter.beans;

/**
 * A row of an indexed list: the letter of the section it is listed under.
 */
public interface Indexable {
    String getIndex();
}
