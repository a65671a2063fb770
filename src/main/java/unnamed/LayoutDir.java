package unnamed;

/** The build's name for Compose's LayoutDirection. */
public enum LayoutDir {
    Ltr,
    Rtl
}
