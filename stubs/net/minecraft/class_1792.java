// Stand-in for the game's Item (intermediary class_1792) and its Settings (class_1793).
package net.minecraft;

public class class_1792 implements class_1935 {
    public class_1792(class_1793 settings) {
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_29237(user.method_5998(hand), false);
    }

    public boolean method_7886(class_1799 stack) { return false; }

    /**
     * Both setters ignore their argument, which the game's Settings store.
     */
    public static class class_1793 {
        public class_1793 method_7889(int maxCount) { return this; }

        public class_1793 method_7894(class_1814 rarity) { return this; }
    }
}
