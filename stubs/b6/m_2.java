// Stand-in for Material's Shapeable interface under its obfuscated name (b6.m).
package b6;

public interface m_2 {
    void setShapeAppearanceModel(i_2 shapeAppearanceModel);
}
