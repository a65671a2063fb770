package unnamed;

/** A local form of Compose's TransformShader: holds the shader a brush made; the int is the unused defaults mask. */
public final class ShaderHolder {
    public Object value;

    public ShaderHolder(int defaults) {
    }
}
