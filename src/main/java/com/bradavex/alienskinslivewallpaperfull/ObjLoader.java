/*
 * Parses OBJ text into lists of positions, UVs and normals plus one flat list of face-corner
 * strings. It then turns each corner into an interleaved run of floats and hands the array to a
 * libGDX Mesh. Each corner is kept as its raw "v/vt/vn" text, and that text is also the key for
 * sharing vertices when indices are on. A vertex is laid out as 3 position floats, 3 normal
 * floats, then one or two UV pairs.
 */
package com.bradavex.alienskinslivewallpaperfull;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the v, vt, vn and f lines of a Wavefront OBJ whose face corners are all v/vt/vn. Each
 * vertex holds position, normal and UV (texture unit 0), and with secondUV the same UV again for
 * unit 1. Polygons are split into triangle fans.
 */
public class ObjLoader {

	/**
	 * flipV turns v into 1 - v. With useIndices, equal corners share one vertex and the mesh gets
	 * indices; without, every corner is its own vertex.
	 */
	public static Mesh loadObj(InputStream in, boolean flipV, boolean useIndices, boolean secondUV) throws IOException {
		List<float[]> positions = new ArrayList<float[]>();
		List<float[]> uvs = new ArrayList<float[]>();
		List<float[]> normals = new ArrayList<float[]>();
		List<String> corners = new ArrayList<String>();

		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		for (String line; (line = reader.readLine()) != null;) {
			// Trimming first keeps leading spaces from making an empty first token; a blank line
			// becomes a single empty token and matches no keyword, so it is skipped like comments
			// and other keywords.
			String[] t = line.trim().split("\\s+");
			if (t[0].equals("v")) {
				positions.add(floats(t));
			} else if (t[0].equals("vt")) {
				uvs.add(floats(t));
			} else if (t[0].equals("vn")) {
				normals.add(floats(t));
			} else if (t[0].equals("f")) {
				// This is fan triangulation: face 1 2 3 4 adds corners 1 2 3 and then 1 3 4. A
				// face with fewer than three corners adds nothing.
				for (int i = 2; i + 1 < t.length; i++) {
					corners.addAll(Arrays.asList(t[1], t[i], t[i + 1]));
				}
			}
		}
		reader.close();

		// Floats per vertex are 3 + 3 + 2, plus 2 more with secondUV; vertices is sized for one
		// vertex per corner and trimmed at the end.
		int size = secondUV ? 10 : 8;
		float[] vertices = new float[corners.size() * size];
		short[] indices = new short[corners.size()];
		Map<String, Integer> vertexOf = new HashMap<String, Integer>();
		int count = 0;
		for (int c = 0; c < corners.size(); c++) {
			// Without indices the lookup is skipped, so every corner gets a new vertex number even
			// when its text repeats.
			Integer vertex = useIndices ? vertexOf.get(corners.get(c)) : null;
			if (vertex == null) {
				vertex = count++;
				vertexOf.put(corners.get(c), vertex);
				String[] p = corners.get(c).split("/");
				// OBJ indices count from 1, hence the - 1 on all three.
				float[] uv = uvs.get(Integer.parseInt(p[1]) - 1);
				System.arraycopy(positions.get(Integer.parseInt(p[0]) - 1), 0, vertices, vertex * size, 3);
				System.arraycopy(normals.get(Integer.parseInt(p[2]) - 1), 0, vertices, vertex * size + 3, 3);
				// The loop runs once (u = 6) for one UV set, or twice (u = 6 and u = 8) with
				// secondUV, writing the same UV into both slots.
				for (int u = 6; u < size; u += 2) {
					vertices[vertex * size + u] = uv[0];
					vertices[vertex * size + u + 1] = flipV ? 1 - uv[1] : uv[1];
				}
			}
			// For example, the quad in fan order 1 2 3 1 3 4 gives indices 0 1 2 0 2 3 and four
			// vertices.
			indices[c] = (short) (int) vertex;
		}

		VertexAttribute[] attributes = {
				new VertexAttribute(Usage.Position, 3, "a_position"),
				new VertexAttribute(Usage.Normal, 3, "a_normal"),
				new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord0"),
				new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord1") };
		// Without secondUV only the first three attributes are kept, so the mesh's vertex size
		// matches size floats: 32 or 40 bytes.
		Mesh mesh = new Mesh(true, count, useIndices ? indices.length : 0, Arrays.copyOf(attributes, secondUV ? 4 : 3));
		// Trims to the vertices actually filled; with shared corners count is below
		// corners.size().
		mesh.setVertices(Arrays.copyOf(vertices, count * size));
		if (useIndices) {
			mesh.setIndices(indices);
		}
		return mesh;
	}

	/**
	 * Parses every token after the keyword, so "vt u v w" yields three values; only the first two
	 * are used as a UV.
	 */
	private static float[] floats(String[] t) {
		float[] values = new float[t.length - 1];
		for (int i = 1; i < t.length; i++) {
			values[i - 1] = Float.parseFloat(t[i]);
		}
		return values;
	}
}
