package com.mivorio.dev660614.app707491;

/**
 * States an audio-service broadcast reports.
 */
public final class AudioStatus {

	private AudioStatus() {
	}

	/**
	 * Only Paused is defined; the class only holds this enum.
	 */
	public enum AudioAction {
		Paused
	}
}
