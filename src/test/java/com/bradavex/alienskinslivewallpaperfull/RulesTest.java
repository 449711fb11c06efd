/*
 * Checks the static helpers of AlienSkinsWallpaperFull and ObjLoader's output without Robolectric.
 * getPos and readFile are tested on small arrays and on a stream that hands over at most 1000
 * bytes a read and reports nothing available. They are also run against every entry of the two
 * packed asset files, each of which must decode as a Pixmap. The favourites round trip and two OBJ
 * loads pin down the text form and the vertex layout.
 */
package com.bradavex.alienskinslivewallpaperfull;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The rules the jobs rest on: packed-file offsets and reads, the favourites' text form, ObjLoader's mesh. */
public class RulesTest {

	/**
	 * The timeout turns a read loop that stops making progress into a failure instead of a hang.
	 */
	@Test(timeout = 20000)
	public void packedEntriesAreFoundAndRead() throws Exception {
		int[] sizes = { 38665, 24378, 17072 };
		// The first entry starts at offset 7 and each later one after the sizes before it: 7 +
		// 38665 + 24378 = 63050.
		assertEquals(7, AlienSkinsWallpaperFull.getPos(1, sizes));
		assertEquals(63050, AlienSkinsWallpaperFull.getPos(3, sizes));
		byte[] bytes = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
		// Offset 3 and length 4 give bytes 3 through 6 of the stream.
		assertArrayEquals(new byte[] { 3, 4, 5, 6 }, AlienSkinsWallpaperFull.readFile(3, 4, new ByteArrayInputStream(bytes)));

		// A stream may hand over fewer bytes than asked for at a time; the entry is still read whole.
		byte[] large = new byte[20000];
		for (int i = 0; i < large.length; i++) {
			large[i] = (byte) i;
		}
		InputStream chunked = new ByteArrayInputStream(large) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				return super.read(b, off, Math.min(len, 1000));
			}

			@Override
			public synchronized int available() {
				// Because available always says 0, the expected bytes arrive only if readFile
				// keeps calling read until it has the whole length.
				return 0;
			}
		};
		// Offset 10 and length 12000 need at least twelve reads of at most 1000 bytes each.
		assertArrayEquals(Arrays.copyOfRange(large, 10, 12010), AlienSkinsWallpaperFull.readFile(10, 12000, chunked));

		// Every entry of the shipped packs is a PNG at its offset: a bad one would make loading retry for ever.
		for (String[] pack : new String[][] { { "cf.png", "cS" }, { "mf.png", "mS" } }) {
			// cS and mS are the size tables paired with cf.png and mf.png; entry nr starts at
			// getPos(nr, table) and is table[nr - 1] bytes long.
			int[] table = (int[]) RunningWallpaper.field(AlienSkinsWallpaperFull.class, null, pack[1]);
			for (int nr = 1; nr <= table.length; nr++) {
				byte[] entry = AlienSkinsWallpaperFull.readFile(AlienSkinsWallpaperFull.getPos(nr, table), table[nr - 1],
						new FileInputStream("src/main/assets/alien/" + pack[0]));
				// The Pixmap constructor throws if the bytes do not decode as an image, which
				// fails the test.
				new Pixmap(entry, 0, entry.length);
			}
		}
	}

	@Test
	public void favouritesSurviveTheirTextFormAndAWrongCountClearsThem() {
		int[] fav = { 3, 7, 0, 0, 12, 38, 0, 0, 0, 0, 50, 1 };
		// A comma follows each number, the last included, so 12 numbers give 12 commas.
		String text = AlienSkinsWallpaperFull.toString(fav);
		assertEquals("3,7,0,0,12,38,0,0,0,0,50,1,", text);
		int[] back = new int[12];
		AlienSkinsWallpaperFull.toIntArray(back, text);
		assertArrayEquals(fav, back);

		// Text with 2 numbers instead of 12 zeroes the whole array, not only the unmatched slots.
		AlienSkinsWallpaperFull.toIntArray(back, "3,7,");
		assertArrayEquals(new int[12], back);
	}

	@Test
	public void objLoaderBuildsPositionNormalAndTwoUvSets() throws Exception {
		// One quad with four positions and four UVs shares a single normal; fan triangulation
		// gives corners 1 2 3 and 1 3 4.
		String obj = "v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\nvt 0 0.25\nvt 1 0.25\nvt 1 1\nvt 0 1\nvn 0 0 1\n"
				+ "f 1/1/1 2/2/1 3/3/1 4/4/1\n";
		Mesh shared = ObjLoader.loadObj(new ByteArrayInputStream(obj.getBytes(StandardCharsets.UTF_8)), true, true, true);
		// Corners 1 and 3 repeat, so 6 corners share 4 vertices; 40 bytes is 10 floats.
		assertEquals(4, shared.getNumVertices());
		assertEquals(40, shared.getVertexSize());
		// The first UV set follows 6 floats (24 bytes), and the second follows 8 (32 bytes).
		assertEquals(24, shared.getVertexAttribute(Usage.TextureCoordinates).offset);
		assertEquals(32, shared.getVertexAttributes().get(3).offset);
		float[] vertices = new float[40];
		shared.getVertices(vertices);
		// vertex 1: position 1 0 0, normal 0 0 1, both UVs (1, 1 - 0.25)
		assertArrayEquals(new float[] { 1, 0, 0, 0, 0, 1, 1, 0.75f, 1, 0.75f }, Arrays.copyOfRange(vertices, 10, 20), 0);

		Mesh corners = ObjLoader.loadObj(new ByteArrayInputStream(obj.getBytes(StandardCharsets.UTF_8)), false, false, true);
		// Without indices, each of the 6 corners is its own vertex.
		assertEquals(6, corners.getNumVertices());
		float[] unflipped = new float[60];
		corners.getVertices(unflipped);
		// Float 7 is the v of vertex 0's first UV; it stays 0.25 because flipV is false.
		assertEquals(0.25f, unflipped[7], 0);
	}
}
