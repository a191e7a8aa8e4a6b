package com.android.util.tools;

import java.lang.reflect.ParameterizedType;

/**
 * Callbacks of HttpLoad. Used as an anonymous subclass with a concrete type argument, which the
 * constructor reads into clazz, the class the reply is parsed into.
 */
public abstract class IntenerBackInterface<T> {
	public Class<T> clazz;

	@SuppressWarnings("unchecked")
	public IntenerBackInterface() {
		clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	public abstract void nomalBack(T t);

	public abstract void errorBack(String string);
}
