package unnamed;

/** The build's name for Compose's IntrinsicSize. */
public enum IntrinsicMode {
    Min,
    Max
}
