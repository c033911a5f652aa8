/*
 * Serializable envelope for chat socket traffic. The type is fixed when the object is built. The
 * payload is set afterwards and stays null until setObject runs, so a receiver must check the type
 * before casting getObject.
 */
package com.tortetra.gamebox.bean;

import java.io.Serializable;

/**
 * One chat socket message: a type and the object it carries (PlayerBean, MessageBean,
 * MessageListBean or null).
 */
public class TranObject<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final TranObjectType type;
	private T object;

	public TranObject(TranObjectType type) {
		this.type = type;
	}

	public TranObjectType getType() {
		return type;
	}

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}
}
