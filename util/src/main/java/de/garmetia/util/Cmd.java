package de.garmetia.util;

/**
 * One command: a key and the paths that answer its choosers. A menu click or a function key gives
 * no paths, a check item gives its new state as source, a typed command the paths typed.
 */
public final class Cmd {
	private final KeyAble keyAble;
	private final String sourcePath;
	private final String targetPath;

	public Cmd(final KeyAble keyAble, final String sourcePath, final String targetPath) {
		this.keyAble = keyAble;
		this.sourcePath = sourcePath;
		this.targetPath = targetPath;
	}

	public KeyAble getKeyAble() {
		return keyAble;
	}

	/** @return may be null */
	public String getSourcePath() {
		return sourcePath;
	}

	/** @return may be null */
	public String getTargetPath() {
		return targetPath;
	}

	@Override
	public String toString() {
		return keyAble.key() + " " + sourcePath + " " + targetPath;
	}
}
