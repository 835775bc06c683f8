package mod.gottsch.forge.dungeonblocks.core.state.properties;

import net.minecraft.util.StringRepresentable;

/**
 * Which connected segment of a bench this block is.
 */
public enum BenchPart implements StringRepresentable {
	SINGLE("single"),
	START("start"),
	MIDDLE("middle"),
	END("end");

	private final String name;

	BenchPart(String name) {
		this.name = name;
	}

	/**
	 * Determine the part from whether there are benches on the negative and positive sides.
	 */
	public static BenchPart of(boolean negative, boolean positive) {
		// Both sides must be checked first, or a bench with neighbours on both sides would come
		// out as END.
		if (negative && positive) return MIDDLE;
		if (negative) return END;
		if (positive) return START;
		return SINGLE;
	}

	/** Whether this part has no bench toward negative x, so it needs its own negative support leg. */
	public boolean hasNegativeSupport() {
		// This mirrors of(): SINGLE and START are exactly the parts built with no negative
		// neighbour.
		return this == SINGLE || this == START;
	}

	/** Whether this part has no bench toward positive x, so it needs its own positive support leg. */
	public boolean hasPositiveSupport() {
		return this == SINGLE || this == END;
	}

	@Override
	public String m_7912_() {
		return this.name;
	}
}
