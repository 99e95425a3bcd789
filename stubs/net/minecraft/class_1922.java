// Stand-in for the game's BlockView (intermediary class_1922): the type of getHardness's first parameter.
package net.minecraft;

public interface class_1922 {
}
