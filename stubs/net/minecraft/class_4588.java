// Stand-in for the game's VertexConsumer (intermediary class_4588), with one Recorder that keeps its vertices.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
    class_4588 method_22918(Matrix4f matrix, float x, float y, float z);

    class_4588 method_1336(int red, int green, int blue, int alpha);

    class_4588 method_22913(float u, float v);

    class_4588 method_22922(int overlay);

    class_4588 method_60803(int light);

    class_4588 method_22914(float x, float y, float z);

    /** Keeps each vertex's position, moved by the matrix it came with. */
    class Recorder implements class_4588 {
        public final List<Vector3f> vertices = new ArrayList<>();

        public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
            vertices.add(matrix.transformPosition(x, y, z, new Vector3f()));
            return this;
        }

        public class_4588 method_1336(int red, int green, int blue, int alpha) { return this; }

        public class_4588 method_22913(float u, float v) { return this; }

        public class_4588 method_22922(int overlay) { return this; }

        public class_4588 method_60803(int light) { return this; }

        public class_4588 method_22914(float x, float y, float z) { return this; }
    }
}
