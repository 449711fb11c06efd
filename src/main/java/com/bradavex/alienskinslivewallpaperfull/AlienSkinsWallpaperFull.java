/*
 * Draws a live wallpaper: a mesh from an OBJ asset is rendered twice, with a color texture on unit
 * 0 multiplied by a mask texture on unit 1, while its UVs rotate over time and the model spins
 * with drag inertia. Both images are cut out of packed asset files by getPos and readFile, using
 * the per-entry lengths in cS and mS. Preferences reach the static flags through
 * onSharedPreferenceChanged, which create runs with a null key before loadElements builds the
 * mesh, camera and textures and sets load, the flag that render and resize wait for. While
 * optionsEnable is set, a scene2d stage with skin and color step buttons, ok, back and six
 * favorite stars is drawn over the model and receives touches. click edits the pending indices
 * nrTexLast and nrMaskLast, and ok copies them to nrTex and nrMask and persists them.
 */
package com.bradavex.alienskinslivewallpaperfull;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeTo;
import com.badlogic.gdx.scenes.scene2d.actions.Parallel;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bradavex.gdx.backends.android.livewallpaper.AndroidApplicationLW;
import com.bradavex.gdx.backends.android.livewallpaper.AndroidGraphicsLW;
import com.bradavex.gdx.backends.android.livewallpaper.InputProcessorLW;
import com.bradavex.gdxlw.LibdgxWallpaperApp;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public class AlienSkinsWallpaperFull extends LibdgxWallpaperApp implements SharedPreferences.OnSharedPreferenceChangeListener, InputProcessorLW, ClickListener {

	/**
	 * Both values are read from sysfs once, at class load, and create uses them only to decide
	 * tab.
	 */
	public static int numCores = getNumCores();
	public static int maxFreq = getMaxFreq();

	/**
	 * Static and shared by render, the touch handlers and resume; each of them checks it before
	 * touching the stage.
	 */
	public static boolean optionsEnable = false;

	private Texture tex;
	private Texture mask;
	
	final float orgX = 0.5f;
	final float orgY = 0.5f;

	private static PerspectiveCamera cam;

	private static int touchStartX;
	private static int touchStartY;

	private static float angleX;
	private static float angleY;

	/**
	 * When false, render zeroes dx and dy on every frame, so dragging leaves no spin.
	 */
	private static boolean anim = false;

	/**
	 * vertexOffset is the number of floats per vertex, and uvOffset is the float index of the UV
	 * pair inside one vertex. Both are derived from byte sizes divided by 4 in loadElements.
	 */
	private static int vertexOffset;
	private static int uvOffset;
	private static int uvOffset2;
	private static int verLen;
	/**
	 * CPU-side copy of the mesh vertices; animUV rotates the UVs in place and uploads the whole
	 * array again.
	 */
	private float[] verts;

	/**
	 * nrTex and nrMask are the committed 1-based color and mask indices, while nrTexLast and
	 * nrMaskLast are the pending ones that the options buttons step through and preview.
	 */
	private static int nrPoczTex = 1;
	private static int nrTex = nrPoczTex;
	private static int nrMask = 1;
	private int nrTexLast = nrPoczTex;
	private int nrMaskLast = 1;
	private static final int nrPoczMask = 1;
	private static int latsTex = 1;
	private static int latsMask = 1;

	/**
	 * These equal the lengths of cS (38 entries) and mS (50 entries), so a valid index runs from 1
	 * to the max.
	 */
	private final static int maxTex = 38;
	private final static int maxMask = 50;

	/**
	 * Centre of the UV rotation; uvV is a scratch vector reused for every vertex to avoid
	 * allocation.
	 */
	private final static Vector2 sV = new Vector2(0.5f, 0.5f);
	private static Vector2 uvV = new Vector2();

	private boolean toutch;
	/**
	 * Milliseconds handed to the graphics backend through setMSSleep; it is reset from the battery
	 * preference.
	 */
	private static long msSleep = 25;

	private static boolean tab = false;
	/**
	 * A screen wider or taller than this counts as tab unless the CPU check in create overrides
	 * it.
	 */
	private final static int maxWH = 1000;

	private static float duv = 0.0f;
	/**
	 * rotateUV is in degrees per second, because Vector2.rotate takes degrees and animUV receives
	 * rotateUV times elapsed seconds. dx and dy are spin velocities in degrees per frame.
	 */
	private static float rotateUV = 4.0f;
	private static float dx = 0.0f;
	private static float dy = 0.0f;

	/**
	 * Applied in resume to pick a new color, mask or favorite pair each time the wallpaper
	 * resumes.
	 */
	private static boolean randSkin = false;
	private static boolean randColor = false;
	private static boolean randFav = false;

	private static TextureRegion starOffTR;
	private static TextureRegion starOnTR;

	/**
	 * Lengths of the consecutive entries in the packed color file, in order; getPos sums the ones
	 * before an entry to find where it starts.
	 */
	private static final int[] cS = {
			38665, 24378, 17072, 22834, 47383, 49555, 51438, 38097, 61423, 51317, 48014, 45509, 52871, 54158, 45644, 46967, 44259, 38978,
			28518, 37935, 45933, 42249, 31708, 32111, 39201, 49475, 39798, 37882, 38641, 38793, 44581, 38988, 21792, 46652, 46513, 51947,
			59245, 43587,
	};

	/**
	 * Lengths of the consecutive entries in the packed mask file, used by getPos and readFile the
	 * same way as cS.
	 */
	private static final int[] mS = {
			57297, 33837, 38105, 80867, 32226, 40354, 64647, 51190, 53141, 57660, 54082, 44781, 36952, 35194, 85038, 40486, 38969, 20339,
			56765, 47286, 79446, 39591, 41460, 64967, 52596, 30372, 58473, 56321, 27281, 41559, 49880, 34919, 72378, 51871, 58985, 49200,
			57551, 31772, 33964, 25907, 53133, 45062, 36234, 35499, 39343, 43604, 62815, 42828, 49412, 43403,
	};

	/**
	 * Returns the start offset of entry nr (1-based) as 7 plus the lengths of all entries before
	 * it. For example, nr=1 gives 7, and nr=3 with cS gives 7+38665+24378=63050. nr at or below 1
	 * yields 7, and nr above tab.length+1 runs past the array.
	 */
	public static int getPos(int nr, int[] tab) {

		int poz = 7;
		for (int i = 0; i < nr - 1; i++) {
			poz += tab[i];
		}
		return poz;
	}

	private Pixmap optPix = null;
	private Texture optTex = null;
	private Pixmap pixT;
	private Pixmap pixM;
	/**
	 * Starting at 7 makes the first rendered frame rotate the UVs by 4*7=28 degrees.
	 */
	private float timeDelta = 7.0f;
	/**
	 * Scale applied to every options group; initOptions and resize compute it from the same
	 * formulas.
	 */
	float sf = 1f;
	private Stage stage;

	public static void setOptionsEnable(boolean enable) {
		if (AlienSkinsWallpaperFull.optionsEnable != enable) {
			AlienSkinsWallpaperFull.optionsEnable = enable;
		}
	}

	/**
	 * Registers for later preference changes; the full initial read happens in create.
	 */
	public AlienSkinsWallpaperFull(SharedPreferences prefs) {
		mPrefs = prefs;
		mPrefs.registerOnSharedPreferenceChangeListener(this);
	}

	/**
	 * Sets tab when either side exceeds maxWH, then clears it again for at least two cores and a
	 * max frequency above 1200000. The null-key preference pass must run before nrTex and nrMask
	 * are copied from the saved values, because that pass is what sets savedNrTex and savedNrMask,
	 * and loadElements reads nrTex and nrMask.
	 */
	@Override
	public void create() {
		if (Gdx.graphics.getWidth() > maxWH || Gdx.graphics.getHeight() > maxWH) {
			tab = true;
			// test CPU
			if (numCores >= 2 && maxFreq > 1200000) {
				tab = false;
			}
		} else {
			tab = false;
		}
		Gdx.input.setInputProcessor(this);

		onSharedPreferenceChanged(mPrefs, null);

		nrMask = savedNrMask;
		nrTex = savedNrTex;

		loadElements();
	}

	@Override
	public void render() {
		// Nothing is drawn until loadElements has finished and set load.
		if (load) {
			GL11 gl = Gdx.graphics.getGL11();

			if (gl != null) {
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

				cam.update();
				cam.apply(gl);

				gl.glActiveTexture(GL10.GL_TEXTURE0);
				gl.glEnable(GL10.GL_TEXTURE_2D);
				tex.bind();

				// glTexEnvi applies to the active unit, so the combine mode affects unit 1: the
				// mask modulates the color coming from unit 0. Blending with ONE,ONE then adds the
				// result onto the framebuffer.
				gl.glActiveTexture(GL10.GL_TEXTURE1);
				gl.glEnable(GL10.GL_TEXTURE_2D);
				mask.bind();

				gl.glTexEnvi(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL11.GL_COMBINE);
				gl.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_RGB, GL11.GL_MODULATE);
				gl.glEnable(GL10.GL_BLEND);
				gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);

				// Time accumulates until it passes 0.03 s, and the whole accumulated amount is
				// passed to animUV. This keeps the UV spin near 4 degrees per second whatever the
				// frame rate, while limiting vertex re-uploads.
				timeDelta += Gdx.graphics.getDeltaTime();
				if (timeDelta > 0.03f) {
					animUV(rotateUV * timeDelta);
					timeDelta = 0;
				}

				gl.glPushMatrix();
				gl.glRotatef(angleY, 0.0f, 1.0f, 0.0f);
				gl.glRotatef(angleX, 1.0f, 0.0f, 0.0f);
				mesh.render(GL10.GL_TRIANGLES);
				gl.glPopMatrix();

				// The second pass draws the same mesh turned a further 90 degrees about both axes.
				gl.glPushMatrix();
				gl.glRotatef(angleY + 90.0f, 0.0f, 1.0f, 0.0f);
				gl.glRotatef(angleX + 90.0f, 1.0f, 0.0f, 0.0f);

				mesh.render(GL10.GL_TRIANGLES);
				gl.glPopMatrix();

				// Texturing is turned off on both units and then back on for unit 0 only, so the
				// stage sprites are not modulated by the mask. The act delta is capped at 1/30 s.
				if (stage != null && optionsEnable) {
					gl.glActiveTexture(GL10.GL_TEXTURE0);
					gl.glDisable(GL10.GL_TEXTURE_2D);
					gl.glActiveTexture(GL10.GL_TEXTURE1);
					gl.glDisable(GL10.GL_TEXTURE_2D);
					gl.glActiveTexture(GL10.GL_TEXTURE0);
					gl.glEnable(GL10.GL_TEXTURE_2D);

					stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
					stage.draw();
				}

				if (!anim) {
					dx = 0;
					dy = 0;
				}

				// Inertia decays by 2% per frame and snaps to zero below 0.05. From the clamp
				// value of 2 this takes 183 frames, since 2*0.98^n < 0.05 first holds at n=183.
				if (dx != 0.0f) {
					angleY += dx;
					dx *= 0.98f;
					if (Math.abs(dx) < 0.05f) {
						dx = 0.0f;
					}
				}

				if (dy != 0.0f) {
					angleX += dy;
					dy *= 0.98f;
					if (Math.abs(dy) < 0.05f) {
						dy = 0.0f;
					}
				}

				// A constant drift of 0.05 degrees per frame on both axes keeps the model turning
				// with no input.
				angleX = angleX + 0.05f;
				angleY = angleY + 0.05f;
			}
		}
	}

	/**
	 * Updates the camera viewport, reapplies the orientation-dependent camera distance and lays
	 * out the options groups again with the same constants as initOptions. The two layouts must be
	 * changed together. For example, portrait width 1080 gives sf=1080/480*0.8=1.8, and landscape
	 * width 1920 gives sf=1920/800*0.7=1.68.
	 */
	@Override
	public void resize(int width, int height) {
		if (load) {
			GLCommon gl = Gdx.graphics.getGLCommon();
			if (gl != null) {
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

				cam.viewportHeight = height;
				cam.viewportWidth = width;

				setCamera();
				if (stage != null) {
					stage.setViewport(width, height, true);

					sf = 1;
					if (width < height) {
						sf = (width / 480f * 0.8f);

						// findActor looks the groups up by the names given in initOptions, so
						// renaming a group there breaks this lookup.
						stage.findActor("skinG").scaleX = stage.findActor("skinG").scaleY = sf;
						stage.findActor("colorG").scaleX = stage.findActor("colorG").scaleY = sf;
						stage.findActor("okG").scaleX = stage.findActor("okG").scaleY = sf;
						stage.findActor("starsG").scaleX = stage.findActor("starsG").scaleY = sf;
						stage.findActor("starTxtG").scaleX = stage.findActor("starTxtG").scaleY = sf;
						float mtab = 0;
						// On tall portrait screens the ok row is lifted: a height of 2400 gives
						// mtab=300, and 1000 or less gives 0.
						if (height > 3000) {
							mtab = 450;
						} else if (height > 2000) {
							mtab = 300;
						} else if (height > 1000) {
							mtab = 150;
						} else {
							mtab = 0;
						}

						stage.findActor("okG").y = mtab + 160 * sf;
						// The ok width is used for both buttons because the ok and back regions
						// are both 156 pixels wide.
						stage.findActor("okG").x = width / 2f - (stage.findActor("ok").width + 10 + stage.findActor("ok").width) * sf / 2;
						stage.findActor("skinG").y = height - stage.findActor("addSkin").height * sf - 200 * sf;
						stage.findActor("skinG").x = 20 * sf;
						stage.findActor("starsG").y = stage.findActor("skinG").y - 100 * sf;
						// Centres six stars, each spaced at its width plus 15 unscaled pixels.
						stage.findActor("starsG").x = width / 2f - (stage.findActor("star0").width + 15) * 6 * sf / 2;
						stage.findActor("colorG").y = height - stage.findActor("addColor").height * sf - 200 * sf;
						stage.findActor("colorG").x = width - 20 * sf - 10 * sf - stage.findActor("addColor").width * 2 * sf;
						stage.findActor("starTxtG").x = (width - stage.findActor("starTxt").width * sf) / 2;
						stage.findActor("starTxtG").y = height / 2 - stage.findActor("starTxt").height * sf - 20 * sf;

					} else {
						sf = (width / 800f * 0.7f);

						stage.findActor("skinG").scaleX = stage.findActor("skinG").scaleY = sf;
						stage.findActor("colorG").scaleX = stage.findActor("colorG").scaleY = sf;
						stage.findActor("okG").scaleX = stage.findActor("okG").scaleY = sf;
						stage.findActor("starsG").scaleX = stage.findActor("starsG").scaleY = sf;
						stage.findActor("starTxtG").scaleX = stage.findActor("starTxtG").scaleY = sf;

						stage.findActor("okG").y = 100 * sf;
						stage.findActor("okG").x = width / 2f - (stage.findActor("ok").width + 10 + stage.findActor("ok").width) * sf / 2;
						stage.findActor("skinG").y = height - stage.findActor("addSkin").height * sf - 120 * sf;
						stage.findActor("skinG").x = 150 * sf;
						stage.findActor("starsG").y = stage.findActor("skinG").y - 70 * sf;
						stage.findActor("starsG").x = width / 2f - (stage.findActor("star0").width + 15) * 6 * sf / 2;
						stage.findActor("colorG").y = height - stage.findActor("addColor").height * sf - 120 * sf;
						stage.findActor("colorG").x = width - 150 * sf - 10 * sf - stage.findActor("addColor").width * sf * 2;
						stage.findActor("starTxtG").x = (width - stage.findActor("starTxt").width * sf) / 2;
						stage.findActor("starTxtG").y = height / 2 - stage.findActor("starTxt").height * sf - 60 * sf;
					}
				}

			}
		}
	}

	/**
	 * The persisted indices: the null-key preference pass loads them and the ok button writes
	 * them.
	 */
	private static int savedNrTex;
	private static int savedNrMask;

	private Label skinNr;
	private Label colorNr;

	/**
	 * If options are closed and a preview left the pending indices different from the committed
	 * ones, the offsets are pointed back at the committed entries. The random preferences may then
	 * replace them. MathUtils.random(n) returns 0..n inclusive, and 0 is mapped to the first
	 * entry. randFav chooses one of six slots and changes anything only if that slot holds a mask.
	 */
	@Override
	public void resume() {

		if (!optionsEnable) {
			if (nrTexLast != nrTex) {
				cAP = getPos(nrTex, cS);
				cSiz = cS[nrTex - 1];
			}

			if (nrMaskLast != nrMask) {
				mAP = getPos(nrMask, mS);
				mSiz = mS[nrMask - 1];
			}

			nrTexLast = nrTex;
			nrMaskLast = nrMask;
		}

		if (randFav) {
			int r = MathUtils.random(5);
			if (fav[r * 2] > 0) {
				nrMask = fav[r * 2];
				nrMaskLast = nrMask;
				if (nrMaskLast == 0) {
					nrMask = nrPoczMask;
					nrMaskLast = nrPoczMask;
				}
				mAP = getPos(nrMask, mS);
				mSiz = mS[nrMask - 1];

				nrTex = fav[(r * 2) + 1];
				nrTexLast = nrTex;
				if (nrTexLast == 0) {
					nrTex = nrPoczTex;
					nrTexLast = nrPoczTex;
				}
				cAP = getPos(nrTex, cS);
				cSiz = cS[nrTex - 1];
			}
		} else {
			if (randColor) {
				nrTex = MathUtils.random(maxTex);
				nrTexLast = nrTex;
				if (nrTexLast == 0) {
					nrTex = nrPoczTex;
					nrTexLast = nrPoczTex;
				}
				cAP = getPos(nrTex, cS);
				cSiz = cS[nrTex - 1];
			}

			if (randSkin) {
				nrMask = MathUtils.random(maxMask);
				nrMaskLast = nrMask;
				if (nrMaskLast == 0) {
					nrMask = nrPoczMask;
					nrMaskLast = nrPoczMask;
				}
				mAP = getPos(nrMask, mS);
				mSiz = mS[nrMask - 1];
			}
		}

		// Reloads both textures on every resume. reloadTextures skips a texture whose offset is
		// still -1.
		reloadTextures(0);

		// The options stage is built on the first resume after optionsEnable turns on.
		if (optionsEnable && stage == null) {
			initOptions();
		}

		if (optionsEnable && stage != null) {
			if (optPix != null)
				optTex = new Texture(optPix);
		}

		// pref records which key changed last (3 for animation, 4 for battery). Only the battery
		// case acts, pushing msSleep to the backend, and pref is cleared afterwards.
		switch (pref) {
			case 0:
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
				// anim pref
				break;
			case 4:
				// battery pref
				setMSSleep(msSleep);

				break;
			default:
				break;
		}
		pref = 0;
	}

	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		if (load) {

		}
	}

	@Override
	public void dispose() {

	}

	private SharedPreferences mPrefs;
	private int pref = 0;
	private boolean mRuning = false;

	/**
	 * Size and start offset of the current entry in each packed file. An offset of -1 means not
	 * yet computed, and reloadTextures skips that texture while it holds.
	 */
	private int cSiz = 0;
	private int mSiz = 0;
	private int mAP = -1;
	private int cAP = -1;
	private Mesh mesh;

	/**
	 * With a key, updates only the matching setting and returns. With a null key, as called from
	 * create, reads every setting. A battery value that is not numeric makes Long.parseLong throw.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		String msSleepStr;
		String favStr;
		if (key != null) {
			if (key.equalsIgnoreCase("anim_pref")) {
				pref = 3;
				anim = prefs.getBoolean("anim_pref", true);
				return;
			} else if (key.equalsIgnoreCase("battery_pref")) {
				pref = 4;
				msSleepStr = prefs.getString(key, "");
				if (msSleepStr == "") {
					if (tab) {
						msSleepStr = "40";
					} else {
						msSleepStr = "1";
					}
				}
				msSleep = Long.parseLong(msSleepStr);
				return;
			} else if (key.equalsIgnoreCase("rand_skin_pref")) {
				randSkin = prefs.getBoolean("rand_skin_pref", false);
				return;
			} else if (key.equalsIgnoreCase("rand_color_pref")) {
				randColor = prefs.getBoolean("rand_color_pref", false);
				return;
			} else if (key.equalsIgnoreCase("rand_fav_pref")) {
				randFav = prefs.getBoolean("rand_fav_pref", false);
				return;
			}

		} else {
			anim = prefs.getBoolean("anim_pref", true);
			msSleepStr = prefs.getString("battery_pref", "");

			// Favorites are stored as twelve comma-separated ints. toString writes a trailing
			// comma, which split drops, so a saved string splits back into exactly twelve parts;
			// any other count clears all slots.
			favStr = prefs.getString("fav_pref", "");
			toIntArray(fav, favStr);

			// A saved index above the maximum or equal to 0 is replaced by 1, and the 1 is written
			// back to the preferences.
			savedNrTex = prefs.getInt("savedNrTex_pref", 0);
			if (savedNrTex > maxTex)
				savedNrTex = 0;
			if (savedNrTex == 0) {
				savedNrTex = 1;
				prefs.edit().putInt("savedNrTex_pref", 1).commit();
			}

			savedNrMask = prefs.getInt("savedNrMask_pref", 0);
			if (savedNrMask > maxMask)
				savedNrMask = 0;
			if (savedNrMask == 0) {
				savedNrMask = 1;
				prefs.edit().putInt("savedNrMask_pref", 1).commit();
			}

			randSkin = prefs.getBoolean("rand_skin_pref", false);
			randColor = prefs.getBoolean("rand_color_pref", false);
			randFav = prefs.getBoolean("rand_fav_pref", false);

			if (msSleepStr == "") {
				if (tab) {
					msSleepStr = "40";
				} else {
					msSleepStr = "1";
				}
			}
			msSleep = Long.parseLong(msSleepStr);
			setMSSleep(msSleep);
		}
	}

	@Override
	public void pause() {

	}

	/**
	 * Records the touch origin for the drag deltas and forwards the press to the stage only while
	 * options are shown. Returning false leaves the event unconsumed.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {

		touchStartX = x;
		touchStartY = y;

		toutch = true;
		if (stage != null && optionsEnable)
			stage.touchDown(x, y, pointer, button);
		return false;

	}

	/**
	 * Each axis gets its own movement divided by 400 plus half of the other axis's movement, and
	 * the result is clamped to ±2 degrees per frame. For example, dragging 40 px right adds 0.1 to
	 * dx and 0.05 to dy.
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		float dt;

		dt = (x - touchStartX) / 400f;
		dx += dt + (y - touchStartY) / 400f * 0.5f;
		dt = (y - touchStartY) / 400f;
		dy += dt + (x - touchStartX) / 400f * 0.5f;
		if (dx > 2) {
			dx = 2;
		}
		if (dx < -2) {
			dx = -2;
		}

		if (dy > 2) {
			dy = 2;
		}
		if (dy < -2) {
			dy = -2;
		}

		duv += (dx + dy) / 10f;

		touchStartX = x;
		touchStartY = y;

		return false;
	}

	/**
	 * Acts only when options are shown and the stage handled the release. Touching the actor named
	 * avail starts an ACTION_VIEW intent through the wallpaper service. FLAG_ACTIVITY_NEW_TASK is
	 * required when an activity is started from a non-activity context.
	 */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (optionsEnable && stage.touchUp(x, y, pointer, button)) {
			Actor a = null;
			if (stage != null) {
				a = stage.getLastTouchedChild();
			}

			if (a != null && a.name == "avail") {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse("market://details?id=com.bradavex.alienskinlivewallpaperfull"));
				((AndroidApplicationLW) Gdx.app).getService().startActivity(intent);
			}

		}

		toutch = false;
		return false;
	}

	/**
	 * The cast requires Gdx.graphics to be the live-wallpaper graphics backend.
	 */
	private void setMSSleep(long msSleep) {
		((AndroidGraphicsLW) Gdx.graphics).setMSSleep(msSleep);
	}

	@Override
	public boolean touchMoved(int x, int y) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {

		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public void touchDrop(int x, int y) {
	}

	@Override
	public void touchTap(int x, int y) {
	}

	/**
	 * In landscape the camera sits closer (z=1.2) than in portrait (z=1.6). The near plane at
	 * 0.001 lets very close geometry show.
	 */
	private void setCamera() {

		cam.far = 200;
		cam.near = 0.001f;
		cam.direction.set(new Vector3(0, 0, -2.f));
		if (Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) {
			cam.position.set(new Vector3(0, 0, 1.2f));
		} else {
			cam.position.set(new Vector3(0, 0, 1.6f));
		}
	}

	/**
	 * Copies the committed indices into the pending ones, replaces any old stage and cuts every
	 * button image from fixed pixel rectangles in options.png. Each actor gets a name that click,
	 * resize and OnOffStars later match on, and this object is the click listener for every
	 * button. The root group fades in over 0.5 s, and OnOffStars then sets each star's look from
	 * fav.
	 */
	private void initOptions() {

		nrTexLast = nrTex;
		nrMaskLast = nrMask;

		if (stage != null) {
			stage.clear();
			stage.dispose();
			stage = null;
		}

		TextureRegion trBack;
		TextureRegion trSub;
		TextureRegion trOk;
		TextureRegion trAdd;
		TextureRegion trText;

		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		optPix = new Pixmap(Gdx.files.internal("options.png"));
		optTex = new Texture(optPix);

		trBack = new TextureRegion(optTex, 80, 0, 156, 76);
		trSub = new TextureRegion(optTex, 80 + 94, 125, 79, 76);

		trOk = new TextureRegion(optTex, 0, 144, 156, 76);
		trAdd = new TextureRegion(optTex, 0, 0, 79, 76);

		trText = new TextureRegion(optTex, 0, 77, 250, 66);

		starOffTR = new TextureRegion(optTex, 80 * 2, 210, 48, 46);
		starOnTR = new TextureRegion(optTex, 80 * 2 + 48, 210, 48, 46);

		float SCREEN_W = Gdx.graphics.getWidth();
		float SCREEN_H = Gdx.graphics.getHeight();

		final Group oG = new Group("oG");

		final Group skinG = new Group("skinG");
		final Group colorG = new Group("colorG");
		final Group okG = new Group("okG");
		final Group starsG = new Group("starsG");
		final Group starsTextG = new Group("starTxtG");
		final float top = SCREEN_H / 2;
		final float right = SCREEN_W / 2;

		final Button okB = new Button(new Button.ButtonStyle(new NinePatch(trOk), new NinePatch(trOk), new NinePatch(trOk), 0, 0, 0, 0),
				"ok");

		final Button backB = new Button(new Button.ButtonStyle(new NinePatch(trBack), new NinePatch(trBack), new NinePatch(trBack), 0, 0, 0, 0),
				"back");

		final Button addSkinB = new Button(new Button.ButtonStyle(new NinePatch(trAdd), new NinePatch(trAdd), new NinePatch(trAdd), 0, 0, 0, 0),
				"addSkin");

		final Button subSkinB = new Button(new Button.ButtonStyle(new NinePatch(trSub), new NinePatch(trSub), new NinePatch(trSub), 0, 0, 0, 0),
				"subSkin");

		final Button addColorB = new Button(new Button.ButtonStyle(new NinePatch(trAdd), new NinePatch(trAdd), new NinePatch(trAdd), 0, 0, 0, 0),
				"addColor");

		final Button subColorB = new Button(new Button.ButtonStyle(new NinePatch(trSub), new NinePatch(trSub), new NinePatch(trSub), 0, 0, 0,
				0), "subColor");

		okB.touchable = true;
		backB.touchable = true;
		addSkinB.touchable = true;
		subSkinB.touchable = true;
		addColorB.touchable = true;
		subColorB.touchable = true;

		final Button star0B = new Button(new Button.ButtonStyle(new NinePatch(starOffTR), new NinePatch(starOffTR), new NinePatch(starOffTR), 0,
				0, 0, 0), "star0");

		final Button star1B = new Button(new Button.ButtonStyle(new NinePatch(starOffTR), new NinePatch(starOffTR), new NinePatch(starOffTR), 0,
				0, 0, 0), "star1");

		final Button star2B = new Button(new Button.ButtonStyle(new NinePatch(starOffTR), new NinePatch(starOffTR), new NinePatch(starOffTR), 0,
				0, 0, 0), "star2");

		final Button star3B = new Button(new Button.ButtonStyle(new NinePatch(starOffTR), new NinePatch(starOffTR), new NinePatch(starOffTR), 0,
				0, 0, 0), "star3");

		final Button star4B = new Button(new Button.ButtonStyle(new NinePatch(starOffTR), new NinePatch(starOffTR), new NinePatch(starOffTR), 0,
				0, 0, 0), "star4");

		final Button star5B = new Button(new Button.ButtonStyle(new NinePatch(starOffTR), new NinePatch(starOffTR), new NinePatch(starOffTR), 0,
				0, 0, 0), "star5");

		star0B.touchable = true;
		star1B.touchable = true;
		star2B.touchable = true;
		star3B.touchable = true;
		star4B.touchable = true;
		star5B.touchable = true;

		okB.setClickListener(this);
		backB.setClickListener(this);
		addSkinB.setClickListener(this);
		subSkinB.setClickListener(this);
		addColorB.setClickListener(this);
		subColorB.setClickListener(this);

		star0B.setClickListener(this);
		star1B.setClickListener(this);
		star2B.setClickListener(this);
		star3B.setClickListener(this);
		star4B.setClickListener(this);
		star5B.setClickListener(this);

		FileHandle fontFile = Gdx.files.getFileHandle("font.fnt", Files.FileType.Internal);
		// The font uses the trText region of the options image as its glyph page.
		BitmapFont font = new BitmapFont(fontFile, trText, false);

		skinNr = new Label("...", new Label.LabelStyle(font, Color.WHITE), "skinNr");
		colorNr = new Label("...", new Label.LabelStyle(font, Color.WHITE), "colorNr");
		Label starText = new Label("...", new Label.LabelStyle(font, Color.WHITE), "starTxt");
		starText.setText("added to favorites");
		starText.setAlignment(1);

		sf = 1f;
		if (SCREEN_W < SCREEN_H) {
			sf = (SCREEN_W / 480f * 0.8f);

			skinG.scaleX = skinG.scaleY = sf;
			colorG.scaleX = colorG.scaleY = sf;
			starsG.scaleX = starsG.scaleY = sf;
			starsTextG.scaleX = starsTextG.scaleY = sf;

			okG.scaleX = okG.scaleY = sf;
			float mtab = 0;
			if (SCREEN_H > 3000) {
				mtab = 450;
			} else if (SCREEN_H > 2000) {
				mtab = 300;
			} else if (SCREEN_H > 1000) {
				mtab = 150;
			} else {
				mtab = 0;
			}

			okG.y = mtab + 160 * sf;

			okG.x = right - (okB.width + 10 + backB.width) * sf / 2;

			skinG.y = SCREEN_H - addSkinB.height * sf - 200 * sf;
			skinG.x = 20 * sf;

			starsG.y = skinG.y - 100 * sf;
			starsG.x = right - (star0B.width + 15) * 6 * sf / 2;

			colorG.y = SCREEN_H - addColorB.height * sf - 200 * sf;
			colorG.x = SCREEN_W - 20 * sf - 10 * sf - addColorB.width * 2 * sf;

			starsTextG.x = (SCREEN_W - starText.width * sf) / 2;
			starsTextG.y = top - starText.height * sf - 20 * sf;
		} else {

			sf = (SCREEN_W / 800f * 0.7f);

			skinG.scaleX = skinG.scaleY = sf;
			colorG.scaleX = colorG.scaleY = sf;
			starsG.scaleX = starsG.scaleY = sf;
			starsTextG.scaleX = starsTextG.scaleY = sf;

			okG.scaleX = okG.scaleY = sf;

			okG.y = 100 * sf;

			okG.x = right - (okB.width + 10 + backB.width) * sf / 2;

			skinG.y = SCREEN_H - addSkinB.height * sf - 120 * sf;
			skinG.x = 150 * sf;

			colorG.y = SCREEN_H - addColorB.height * sf - 120 * sf;
			colorG.x = SCREEN_W - 150 * sf - (10 * sf) - addColorB.width * 2 * sf;

			starsG.y = skinG.y - 70 * sf;
			starsG.x = right - (star0B.width + 15) * 6 * sf / 2;

			starsTextG.x = (SCREEN_W - starText.width * sf) / 2;
			starsTextG.y = top - starText.height * sf - 60 * sf;
		}
		// The status label starts invisible; starClick fades it in and out.
		starText.color.a = 0.f;

		okB.color.a = 0.5f;
		backB.color.a = 0.5f;

		subSkinB.color.a = 0.5f;
		addSkinB.color.a = 0.5f;

		// Child positions are local to their group and unscaled, because the group's scale is
		// applied on top.
		subSkinB.x = 0;
		subSkinB.y = 0;

		addSkinB.x = addSkinB.width + 10;
		addSkinB.y = 0;

		skinNr.x = 5;
		skinNr.y = addSkinB.height + 10;
		skinNr.setText("skin " + nrMask + "/" + maxMask);

		subColorB.color.a = 0.5f;
		addColorB.color.a = 0.5f;

		subColorB.x = 0;
		subColorB.y = 0;

		addColorB.x = addColorB.width + 10;
		addColorB.y = 0;

		colorNr.x = 5;
		// Using the addSkin height here gives the same result as addColor, because both come from
		// the same 76-pixel-high region.
		colorNr.y = addSkinB.height + 10;
		colorNr.setText("color " + nrTex + "/" + maxTex);

		backB.x = okB.width + 10;

		star0B.color.a = 0.5f;
		star1B.color.a = 0.5f;
		star2B.color.a = 0.5f;
		star3B.color.a = 0.5f;
		star4B.color.a = 0.5f;
		star5B.color.a = 0.5f;

		star0B.x = 0;
		star0B.y = 0;

		star1B.x = 1 * (star0B.width + 15);
		star1B.y = 0;

		star2B.x = 2 * (star0B.width + 15);
		star2B.y = 0;

		star3B.x = 3 * (star0B.width + 15);
		star3B.y = 0;

		star4B.x = 4 * (star0B.width + 15);
		star4B.y = 0;

		star5B.x = 5 * (star0B.width + 15);
		star5B.y = 0;

		colorG.addActor(addColorB);
		colorG.addActor(subColorB);
		colorG.addActor(colorNr);

		skinG.addActor(addSkinB);
		skinG.addActor(subSkinB);
		skinG.addActor(skinNr);

		starsG.addActor(star0B);
		starsG.addActor(star1B);
		starsG.addActor(star2B);
		starsG.addActor(star3B);
		starsG.addActor(star4B);
		starsG.addActor(star5B);

		starsTextG.addActor(starText);

		okG.addActor(okB);
		okG.addActor(backB);

		oG.addActor(starsTextG);

		oG.addActor(skinG);
		oG.addActor(colorG);
		oG.addActor(starsG);
		oG.addActor(okG);
		oG.clearActions();
		oG.action(FadeIn.$(0.5f));

		stage.addActor(oG);

		OnOffStars();

	}

	/**
	 * Tears the overlay down completely, so the next initOptions rebuilds it from the asset.
	 */
	private void disposeOptions() {
		if (stage != null) {
			stage.clear();
			stage.dispose();
			stage = null;
		}

		skinNr = null;
		colorNr = null;
		if (optTex != null) {
			optTex.dispose();
			optTex = null;
		}

		if (optPix != null) {
			optPix.dispose();
			optPix = null;
		}

	}

	/**
	 * Set only at the end of loadElements. render and resize do nothing until then.
	 */
	private boolean load = false;

	/**
	 * Each asset read is retried every 500 ms until it succeeds, so this blocks the calling thread
	 * while an asset cannot be read. The mesh must be loaded before verts, the camera and the
	 * textures are set up, and load is set only at the end.
	 */
	private void loadElements() {
		load = false;
		
		boolean fall = true;
		while (fall) {
			try {
				mesh = ObjLoader.loadObj(Gdx.files.internal("alien/c.obj").read(), true, true, true);
				fall = false;
			} catch (Exception ex) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e1) {
					fall = true;
				}
			}
		}

		// getVertexSize and attribute offsets are in bytes, so dividing by 4 gives float counts.
		// Attribute 3 is taken as the UV coordinates that animUV rotates.
		verts = new float[mesh.getNumVertices() * mesh.getVertexSize() / 4];
		mesh.getVertices(verts);
		vertexOffset = mesh.getVertexSize() / 4;
		uvOffset = mesh.getVertexAttribute(3).offset / 4;
		uvOffset2 = mesh.getVertexAttributes().get(3).offset / 4;
		verLen = verts.length;

		// A 67-degree field of view over the current screen size. setCamera then sets the clipping
		// planes and distance.
		cam = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		setCamera();

		FileHandle f = Gdx.files.internal("alien/cf.png");

		cAP = getPos(nrTex, cS);
		cSiz = cS[nrTex - 1];
		
		fall = true;
		while (fall) {
			try {
				byte[] arr = readFile(cAP, cSiz, f.read());
				pixT = new Pixmap(arr, 0, cSiz);
				fall = false;
			} catch (Exception ex) {
				try {
					Thread.sleep(500);
					pixT = null;
				} catch (InterruptedException e1) {
					fall = true;
				}
			}
		}

		tex = new Texture(pixT);
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		pixT.dispose();

		FileHandle mf = Gdx.files.internal("alien/mf.png");
		mAP = getPos(nrMask, mS);
		mSiz = mS[nrMask - 1];

		fall = true;
		while (fall) {
			try {
				byte[] amask = readFile(mAP, mSiz, mf.read());
				pixM = new Pixmap(amask, 0, mSiz);
				fall = false;
			} catch (Exception ex) {
				try {
					Thread.sleep(500);
					pixM = null;
				} catch (InterruptedException e1) {
					fall = true;
				}
			}
		}
		
		mask = new Texture(pixM);
		mask.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		pixM.dispose();

		// If options were already enabled before loading finished, the overlay is built now.
		if (optionsEnable) {
			initOptions();
		}

		load = true;
	}

	/**
	 * typ 0 reloads both textures, 1 only the color and 2 only the mask. The old texture is
	 * disposed first, and each attempt opens a fresh stream from the asset.
	 */
	private void reloadTextures(int typ) {
		if (cAP >= 0 && (typ == 0 || typ == 1)) {
			if (tex != null) {
				tex.dispose();
			}
	
			FileHandle f = Gdx.files.internal("alien/cf.png");
			boolean fall = true;
			while (fall) {
				try {
					byte[] arr = readFile(cAP, cSiz, f.read());
					pixT = new Pixmap(arr, 0, cSiz);
					fall = false;
				} catch (Exception ex) {
					try {
						Thread.sleep(500);
						pixT = null;
					} catch (InterruptedException e1) {
						fall = true;
					}
				}
			}
	
			tex = new Texture(pixT);
			tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			pixT.dispose();
		}

		if (mAP >= 0 && (typ == 0 || typ == 2)) {
			if (mask != null) {
				mask.dispose();
			}
	
			FileHandle mf = Gdx.files.internal("alien/mf.png");
			boolean fall = true;
			while (fall) {
				try {
					byte[] amask = readFile(mAP, mSiz, mf.read());
					pixM = new Pixmap(amask, 0, mSiz);
					fall = false;
				} catch (Exception ex) {
					try {
						Thread.sleep(500);
						pixM = null;
					} catch (InterruptedException e1) {
						fall = true;
					}
				}
			}
	
			mask = new Texture(pixM);
			mask.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			pixM.dispose();
		}

	}

	/**
	 * With texIndex 0, steps the pending color index by minus direction and wraps at the ends: 38
	 * with direction -1 becomes 1, and 1 with direction 1 becomes 38. A nonzero texIndex loads
	 * that entry directly and leaves nrTexLast unchanged. Exceptions are ignored.
	 */
	private void loadTexture(int direction, int texIndex) {

		if (texIndex == 0) {
			if (direction > 0) {
				nrTexLast -= direction;
				if (nrTexLast < 1) {
					nrTexLast = maxTex;
				}
			} else {
				nrTexLast -= direction;
				if (nrTexLast > maxTex) {
					nrTexLast = 1;
				}
			}
			texIndex = nrTexLast;
		}

		try {
			cAP = getPos(texIndex, cS);
			cSiz = cS[texIndex - 1];
			reloadTextures(1);
		} catch (Exception e) {
		}

	}

	/**
	 * Same stepping and wrapping as loadTexture, over the 50 mask entries.
	 */
	private void loadMask(int direction, int maskIndex) {

		if (maskIndex == 0) {

			if (direction > 0) {
				nrMaskLast -= direction;
				if (nrMaskLast < 1) {
					nrMaskLast = maxMask;
				}

			} else {
				nrMaskLast -= direction;
				if (nrMaskLast > maxMask) {
					nrMaskLast = 1;
				}
			}
			maskIndex = nrMaskLast;
		}

		try {
			mAP = getPos(maskIndex, mS);
			mSiz = mS[maskIndex - 1];
			reloadTextures(2);
		} catch (Exception e) {
		}

	}

	/**
	 * Skips pos bytes of fi, reads size bytes and closes the stream. readFully keeps reading
	 * through short reads; it retries every 500 ms until the skip reports the full count.
	 */
	public static byte[] readFile(int pos, int size, InputStream fi) {
		byte[] arr = new byte[size];

		boolean fall = true;
		while (fall) {
			try {
				DataInputStream is = new DataInputStream(new BufferedInputStream(fi));
				int index = is.skipBytes(pos);
				is.readFully(arr, 0, size);
				is.close();
				if (index == pos) {
					fall = false;
				}
			} catch (Exception e) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e1) {
					fall = true;
				}
			}
		}
		return arr;
	}

	/**
	 * Rotates each vertex's UV about (0.5,0.5) by dt degrees, stepping one whole vertex at a time.
	 * For example, (1,0.5) turned 90 degrees becomes (0.5,1). The changed array is then sent back
	 * to the mesh.
	 */
	public void animUV(float dt) {

		for (int v = 0; v < verLen; v += vertexOffset) {

			uvV.set(verts[v + uvOffset], verts[v + uvOffset + 1]);
			uvV.sub(sV);
			uvV.rotate(dt);
			uvV.add(sV);

			verts[v + uvOffset] = uvV.x;
			verts[v + uvOffset + 1] = uvV.y;

		}
		mesh.setVertices(verts);
	}

	/**
	 * Dispatches on the actor's name. addSkin and addColor pass direction -1 and so raise the
	 * pending index, while the sub buttons lower it. Each step button pulses to 0.8 scale at full
	 * alpha, then back to 1 at half alpha, at 0.05 s per phase.
	 */
	@Override
	public void click(Actor actor, float x, float y) {

		actor.clearActions();

		if (actor.name == "addSkin") {
			loadMask(-1, 0);
			skinNr.setText("skin " + nrMaskLast + "/" + maxMask);
			actor.action(Sequence.$(Parallel.$(ScaleTo.$(0.8f, 0.8f, 0.05f), FadeTo.$(1f, 0.05f)),
					Parallel.$(ScaleTo.$(1, 1, 0.05f), FadeTo.$(0.5f, 0.05f))));

		} else if (actor.name == "subSkin") {
			loadMask(1, 0);
			skinNr.setText("skin " + nrMaskLast + "/" + maxMask);
			actor.action(Sequence.$(Parallel.$(ScaleTo.$(0.8f, 0.8f, 0.05f), FadeTo.$(1f, 0.05f)),
					Parallel.$(ScaleTo.$(1, 1, 0.05f), FadeTo.$(0.5f, 0.05f))));

		} else if (actor.name == "addColor") {
			loadTexture(-1, 0);
			colorNr.setText("color " + nrTexLast + "/" + maxTex);
			actor.action(Sequence.$(Parallel.$(ScaleTo.$(0.8f, 0.8f, 0.05f), FadeTo.$(1f, 0.05f)),
					Parallel.$(ScaleTo.$(1, 1, 0.05f), FadeTo.$(0.5f, 0.05f))));

		} else if (actor.name == "subColor") {
			loadTexture(1, 0);
			colorNr.setText("color " + nrTexLast + "/" + maxTex);
			actor.action(Sequence.$(Parallel.$(ScaleTo.$(0.8f, 0.8f, 0.05f), FadeTo.$(1f, 0.05f)),
					Parallel.$(ScaleTo.$(1, 1, 0.05f), FadeTo.$(0.5f, 0.05f))));
		} else if (actor.name == "ok") {

			// ok commits the previewed pair, persists it and closes the overlay.
			nrTex = nrTexLast;
			nrMask = nrMaskLast;

			savedNrTex = nrTex;
			savedNrMask = nrMask;

			mPrefs.edit().putInt("savedNrTex_pref", savedNrTex).commit();
			mPrefs.edit().putInt("savedNrMask_pref", savedNrMask).commit();

			setOptionsEnable(false);
			disposeOptions();

		} else if (actor.name == "back") {

			// back reloads the committed textures only where the preview changed them, then closes
			// the overlay.
			if (nrTexLast != nrTex) {
				cAP = getPos(nrTex, cS);
				cSiz = cS[nrTex - 1];
				reloadTextures(1);
			}

			if (nrMaskLast != nrMask) {
				mAP = getPos(nrMask, mS);
				mSiz = mS[nrMask - 1];
				reloadTextures(2);
			}

			nrTexLast = nrTex;
			nrMaskLast = nrMask;

			setOptionsEnable(false);
			disposeOptions();

		} else if (actor.name.contains("star")) {
			starClick(actor.name);
		}

	}

	/**
	 * Six favorite slots, each a (mask, color) pair; a mask value of 0 marks an empty slot.
	 */
	private static int[] fav = {
			0, 0,
			0, 0,
			0, 0,
			0, 0,
			0, 0,
			0, 0,

	};

	/**
	 * Fills fav in place. A string that does not split into exactly fav.length parts clears every
	 * slot, and a non-numeric part makes Integer.parseInt throw.
	 */
	public static void toIntArray(int[] fav, String favStr) {
		String[] arr = favStr.split(",");

		if (arr.length == fav.length) {
			for (int i = 0; i < fav.length; i++) {
				fav[i] = Integer.parseInt(arr[i]);
			}
		} else {
			for (int i = 0; i < fav.length; i++) {
				fav[i] = 0;
			}
		}
	}

	public static String toString(int[] fav) {

		String str_fav = "";
		for (int i = 0; i < fav.length; i++) {
			str_fav += fav[i] + ",";
		}
		return str_fav;
	}

	public void saveFavPref() {
		mPrefs.edit().putString("fav_pref", toString(fav)).commit();
	}

	/**
	 * Returns the even index of the first empty slot, or -1 when all six hold a favorite.
	 */
	public int checkSetFav() {
		for (int i = 0; i < fav.length; i = i + 2) {
			if (fav[i] == 0) {
				return i;
			}
		}
		return -1;

	}

	/**
	 * Returns the even index of the slot holding this exact mask and color pair, or -1 if none
	 * does.
	 */
	public int checkFav(int nrMask, int nrTex) {

		for (int i = 0; i < fav.length; i = i + 2) {
			if (fav[i] == nrMask && fav[i + 1] == nrTex) {
				return i;
			}
		}
		return -1;

	}

	/**
	 * Needs the stage and stars built by initOptions, because it looks up star0..star5 by name.
	 */
	public void OnOffStars() {

		for (int i = 0; i < 6; i++) {
			if (fav[i * 2] > 0) {
				((Button) stage.findActor("star" + i)).setStyle(new Button.ButtonStyle(new NinePatch(starOnTR), new NinePatch(starOnTR),
						new NinePatch(starOnTR), 0, 0, 0, 0));

			} else {
				((Button) stage.findActor("star" + i)).setStyle(new Button.ButtonStyle(new NinePatch(starOffTR), new NinePatch(starOffTR),
						new NinePatch(starOffTR), 0, 0, 0, 0));

			}
		}

	}

	/**
	 * The digit after star selects slot nr, stored at fav[nr*2] and fav[nr*2+1]. If the slot
	 * already holds the pending pair, it is cleared. If it holds another pair, that pair is loaded
	 * as the preview. If the slot is empty, the pending pair is stored there unless it already
	 * sits in another slot, in which case that slot's star (idx/2) flashes instead.
	 */
	private void starClick(String starName) {

		int nr = Integer.parseInt(starName.replace("star", ""));
		int idx = checkFav(nrMaskLast, nrTexLast);
		if (fav[nr * 2] > 0) {
			if (fav[nr * 2] == nrMaskLast && fav[nr * 2 + 1] == nrTexLast) {
				fav[nr * 2] = 0;
				fav[nr * 2 + 1] = 0;
				OnOffStars();
				saveFavPref();
				Label stxt = (Label) stage.findActor("starTxt");
				stxt.setText("removed from fav.");
				stxt.clearActions();
				stxt.action(Sequence.$(FadeTo.$(1, 0.5f), FadeTo.$(0, 1f)));
			} else {
				nrMaskLast = fav[nr * 2];
				nrTexLast = fav[nr * 2 + 1];
				loadMask(0, nrMaskLast);
				loadTexture(0, nrTexLast);
				skinNr.setText("skin " + nrMaskLast + "/" + maxMask);
				colorNr.setText("color " + nrTexLast + "/" + maxTex);

				Button b = (Button) stage.findActor("star" + nr);
				b.clearActions();
				b.action(Sequence.$(FadeTo.$(1, 0.5f), FadeTo.$(0.5f, 0.5f)));
				Label stxt = (Label) stage.findActor("starTxt");
				stxt.setText("loaded from fav.");
				stxt.clearActions();
				stxt.action(Sequence.$(FadeTo.$(1, 0.5f), FadeTo.$(0, 1f)));
			}
		} else {

			if (idx < 0) {
				fav[nr * 2] = nrMaskLast;
				fav[nr * 2 + 1] = nrTexLast;
				OnOffStars();
				saveFavPref();
				Label stxt = (Label) stage.findActor("starTxt");
				stxt.setText("added to favorites");
				stxt.clearActions();
				stxt.action(Sequence.$(FadeTo.$(1, 0.5f), FadeTo.$(0, 1f)));
			} else {
				Label stxt = (Label) stage.findActor("starTxt");
				stxt.setText("already exist in fav.");
				stxt.clearActions();
				stxt.action(Sequence.$(FadeTo.$(1, 0.5f), FadeTo.$(0, 1f)));

				Button b = (Button) stage.findActor("star" + idx / 2);
				b.clearActions();
				b.action(Sequence.$(FadeTo.$(0, 0.5f), FadeTo.$(1, 0.5f), FadeTo.$(0.5f, 0.5f)));

			}

		}

	}

	/**
	 * Pattern.matches must match the whole name, so only cpu0 through cpu9 are accepted; cpu10 and
	 * above are not.
	 */
	private static class CpuFilter implements FileFilter {
		@Override
		public boolean accept(File pathname) {
			if (Pattern.matches("cpu[0-9]", pathname.getName())) {
				return true;
			}
			return false;
		}
	}

	/**
	 * listFiles returns null when the directory cannot be listed, and the resulting exception
	 * falls back to 1.
	 */
	private static int getNumCores() {
		try {
			File dir = new File("/sys/devices/system/cpu/");

			File[] files = dir.listFiles(new CpuFilter());
			return files.length;
		} catch (Exception e) {
			return 1;
		}
	}

	/**
	 * Returns 0 if the file is missing or unreadable, so the CPU check in create then fails.
	 */
	private static int getMaxFreq() {
		// the file that holds the max cpu frequency is at
		// /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq
		int result = 0;

		InputStream inputStream;
		try {
			inputStream = new FileInputStream("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 20);
			String line = reader.readLine();
			reader.close();
			result = Integer.parseInt(line);
		} catch (Exception e) {
		}

		return result;
	}

}
