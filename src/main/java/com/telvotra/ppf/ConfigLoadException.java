package com.telvotra.ppf;

import com.telvotra.ppf.error.PpfException;

/**
 * Framework error with a code from 0 to 13 (see ProxyConnection's error messages).
 */
public class ConfigLoadException extends PpfException {

	private final int code;

	public ConfigLoadException(String message) {
		this(0, message);
	}

	public ConfigLoadException(int code, String message) {
		super(message);
		this.code = code;
	}

	public final int getCode() {
		return code;
	}

	@Override
	public String toString() {
		return "ConfigLoadException(" + code + "): " + getMessage();
	}
}
