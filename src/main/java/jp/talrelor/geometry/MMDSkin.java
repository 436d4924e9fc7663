package jp.talrelor.geometry;

/**
 * A skin (vertex morph) of an MMD model, as MMDGeometryObject lists it. The renderer keeps the
 * skins themselves, so no field of one is read on this side.
 */
public class MMDSkin {
}
