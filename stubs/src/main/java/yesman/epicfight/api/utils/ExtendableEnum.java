// Stand-in for Epic Fight's ExtendableEnum: an enum that other mods extend, numbered across all of them.
package yesman.epicfight.api.utils;

public interface ExtendableEnum {
    int universalOrdinal();
}
