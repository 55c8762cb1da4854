package com.galvovex.reader.core.bean;

import java.io.Serializable;

/**
 * Base of the reader tree's reply beans: the service's success flag and message.
 */
public class BaseBean implements Serializable {
    public boolean success;
    public String msg;
}
