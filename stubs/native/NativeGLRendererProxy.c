/*
 * Stand-in for the renderer's native library libNativeGLRendererProxy.so, which is not part of this
 * project. It draws nothing. It keeps the scene state that jp.ZalvaRo.main.NativeGLRenderer reads
 * back, computed from the files it is given (.mqo objects, .pmd/.pmx headers and material counts,
 * .vmd key frames, .vpd poses), queues one load status per onNativeDrawFrame and answers a capture
 * with a plain PNG in the background colour. Names it reports are the paths it was given.
 */
#include <jni.h>
#include <iconv.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

#define MAX_ITEMS 256
#define CAPTURE_COMPLETED 0x80000000u

typedef struct {
	char *name;
	int endFrame;
} Track;

typedef struct {
	char type[4];
	char *text[7];			/* indexed by ModelInfoType: 3 JP desc, 4 EN desc, 5 JP name, 6 EN name */
	int objectCount;
	char *objectNames[MAX_ITEMS];
	jboolean objectVisible[MAX_ITEMS];
	int materialCount;
	jboolean *materialVisible;
	int ints[10];			/* ModelInfoType 7 selected motion, 9 selected morph */
	jboolean poseApplied[MAX_ITEMS];
} ModelState;

static ModelState *models[MAX_ITEMS];
static Track motions[MAX_ITEMS], morphs[MAX_ITEMS], cameras[MAX_ITEMS], poses[MAX_ITEMS];
static int modelCount, motionCount, morphCount, cameraCount, poseCount;

static int contextInts[16];
static jboolean contextBools[16];
static float contextFloats[16];
static float background[4], lightPosition[3], lightAmbient[3], lightDiffuse[3], lightSpecular[3];
static float touchPosition[3], touchRotate[2];
static jboolean axisVisible, meshXYVisible, meshYZVisible, meshZXVisible;
static struct { jboolean play, repeat, updated; int frame; float previewStep, currentStep; } motionFrame;
static int surfaceWidth = 1, surfaceHeight = 1;
static int statusQueue[64], statusHead, statusTail;
static int capturePending;

static void queueStatus(int status) {
	statusQueue[statusTail] = status;
	statusTail = (statusTail + 1) % 64;
}

static char *copyString(const char *s) {
	char *r = malloc(strlen(s) + 1);
	strcpy(r, s);
	return r;
}

static const char *extension(const char *path) {
	const char *dot = strrchr(path, '.');
	return dot ? dot + 1 : "";
}

static unsigned char *readFile(const char *path, long *size) {
	FILE *f = fopen(path, "rb");
	unsigned char *data;
	if (!f) return NULL;
	fseek(f, 0, SEEK_END);
	*size = ftell(f);
	fseek(f, 0, SEEK_SET);
	data = malloc(*size + 1);
	if (fread(data, 1, *size, f) != (size_t)*size) { free(data); data = NULL; }
	else data[*size] = 0;
	fclose(f);
	return data;
}

/* Converts len bytes in the given encoding to a new UTF-8 string, stopping at a NUL for fixed fields. */
static char *decode(const unsigned char *src, size_t len, const char *encoding, int nulTerminated) {
	size_t outLen = len * 4 + 1, inLeft = len, outLeft = outLen - 1;
	char *out = calloc(outLen, 1), *in = (char *)src, *dst = out;
	iconv_t cd;
	if (nulTerminated) inLeft = strnlen((const char *)src, len);
	cd = iconv_open("UTF-8", encoding);
	if (cd == (iconv_t)-1) return out;
	iconv(cd, &in, &inLeft, &dst, &outLeft);
	iconv_close(cd);
	return out;
}

/* A bounded reader over the file's bytes; any read past the end marks it failed. */
typedef struct { const unsigned char *data; long size, pos; int failed; } Reader;

static const unsigned char *take(Reader *r, long n) {
	const unsigned char *p = r->data + r->pos;
	if (n < 0 || r->pos + n > r->size) { r->failed = 1; r->pos = r->size; return NULL; }
	r->pos += n;
	return p;
}

static long readInt(Reader *r, int bytes) {
	const unsigned char *p = take(r, bytes);
	long v = 0;
	int i;
	if (!p) return 0;
	for (i = bytes - 1; i >= 0; i--) v = (v << 8) | p[i];
	if (bytes == 4) v = (int)v;
	return v;
}

static char *readPmxText(Reader *r, const char *encoding) {
	long len = readInt(r, 4);
	const unsigned char *p = take(r, len);
	return p ? decode(p, len, encoding, 0) : copyString("");
}

static char *fixedText(Reader *r, long len) {
	const unsigned char *p = take(r, len);
	return p ? decode(p, len, "SHIFT_JIS", 1) : copyString("");
}

static int loadMqo(ModelState *m, char *text) {
	char *line = strtok(text, "\n");
	int current = -1;
	if (strncmp(text, "Metasequoia Document", 20) != 0) return 0;
	strcpy(m->type, "mqo");
	for (; line; line = strtok(NULL, "\n")) {
		char *s = line, name[1024];
		while (*s == ' ' || *s == '\t') s++;
		if (sscanf(s, "Object \"%1023[^\"]\" {", name) == 1 && m->objectCount < MAX_ITEMS) {
			current = m->objectCount++;
			m->objectNames[current] = copyString(name);
			m->objectVisible[current] = JNI_TRUE;
		}
		else if (current >= 0 && strncmp(s, "visible ", 8) == 0) {
			m->objectVisible[current] = atoi(s + 8) != 0;
		}
	}
	return 1;
}

static int loadPmd(ModelState *m, Reader *r) {
	long n, i, bones, iks, skins;
	if (!take(r, 3) || memcmp(r->data, "Pmd", 3) != 0) return 0;
	take(r, 4);
	m->text[5] = fixedText(r, 20);
	m->text[3] = fixedText(r, 256);
	take(r, readInt(r, 4) * 38);		/* vertices */
	take(r, readInt(r, 4) * 2);			/* face indices */
	m->materialCount = (int)readInt(r, 4);
	take(r, (long)m->materialCount * 70);
	if (r->failed || m->materialCount < 0) return 0;
	bones = readInt(r, 2);
	take(r, bones * 39);
	iks = readInt(r, 2);
	for (i = 0; i < iks && !r->failed; i++) {
		take(r, 4);
		n = readInt(r, 1);
		take(r, 6 + n * 2);
	}
	skins = readInt(r, 2);
	for (i = 0; i < skins && !r->failed; i++) {
		take(r, 20);
		n = readInt(r, 4);
		take(r, 1 + n * 16);
	}
	take(r, readInt(r, 1) * 2);			/* skin display list */
	take(r, readInt(r, 1) * 50);		/* bone display names */
	take(r, readInt(r, 4) * 3);			/* bone display list */
	if (!r->failed && r->pos < r->size && readInt(r, 1) == 1) {
		m->text[6] = fixedText(r, 20);
		m->text[4] = fixedText(r, 256);
	}
	strcpy(m->type, "mmd");
	return 1;
}

static int loadPmx(ModelState *m, Reader *r) {
	const unsigned char *globals;
	const char *encoding;
	long vertices, i, textures;
	int globalCount;
	static const int weightIndexes[] = { 1, 2, 4, 2, 4 }, weightExtra[] = { 0, 4, 16, 40, 16 };
	if (!take(r, 4) || memcmp(r->data, "PMX ", 4) != 0) return 0;
	take(r, 4);
	globalCount = (int)readInt(r, 1);
	globals = take(r, globalCount);
	if (!globals || globalCount < 8) return 0;
	encoding = globals[0] == 0 ? "UTF-16LE" : "UTF-8";
	m->text[5] = readPmxText(r, encoding);
	m->text[6] = readPmxText(r, encoding);
	m->text[3] = readPmxText(r, encoding);
	m->text[4] = readPmxText(r, encoding);
	vertices = readInt(r, 4);
	for (i = 0; i < vertices && !r->failed; i++) {
		int weight;
		take(r, 32 + 16 * globals[1]);
		weight = (int)readInt(r, 1);
		if (weight < 0 || weight > 4) return 0;
		take(r, weightIndexes[weight] * globals[5] + weightExtra[weight] + 4);
	}
	take(r, readInt(r, 4) * globals[2]);	/* face indices */
	textures = readInt(r, 4);
	for (i = 0; i < textures && !r->failed; i++) take(r, readInt(r, 4));
	m->materialCount = (int)readInt(r, 4);
	if (r->failed || m->materialCount < 0) return 0;
	strcpy(m->type, "mmd");
	return 1;
}

static void freeModel(ModelState *m) {
	int i;
	for (i = 0; i < 7; i++) free(m->text[i]);
	for (i = 0; i < m->objectCount; i++) free(m->objectNames[i]);
	free(m->materialVisible);
	free(m);
}

static void removeTrack(Track *list, int *count, int index) {
	if (index < 0 || index >= *count) return;
	free(list[index].name);
	memmove(list + index, list + index + 1, (*count - index - 1) * sizeof(Track));
	(*count)--;
}

static void addTrack(Track *list, int *count, const char *name, int endFrame) {
	if (*count >= MAX_ITEMS) return;
	list[*count].name = copyString(name);
	list[*count].endFrame = endFrame;
	(*count)++;
}

static Track *track(int type, int index) {
	switch (type) {
	case 4: return index >= 0 && index < motionCount ? &motions[index] : NULL;
	case 5: return index >= 0 && index < cameraCount ? &cameras[index] : NULL;
	case 6: return index >= 0 && index < poseCount ? &poses[index] : NULL;
	case 7: return index >= 0 && index < morphCount ? &morphs[index] : NULL;
	}
	return NULL;
}

static ModelState *model(int index) {
	return index >= 0 && index < modelCount ? models[index] : NULL;
}

#define JNI(ret, name) JNIEXPORT ret JNICALL Java_jp_ZalvaRo_main_NativeGLRenderer_##name

JNI(jboolean, loadDll)(JNIEnv *env, jclass c, jstring path) { return JNI_TRUE; }
JNI(void, releaseDll)(JNIEnv *env, jclass c) {}

JNI(void, loadNativeModel)(JNIEnv *env, jclass c, jstring packageName, jstring modelName, jfloat scale) {
	const char *path = (*env)->GetStringUTFChars(env, modelName, NULL);
	const char *ext = extension(path);
	long size = 0;
	unsigned char *data = readFile(path, &size);
	ModelState *m = calloc(1, sizeof(ModelState));
	Reader r = { data, size, 0, 0 };
	int loaded = 0, i;
	if (data && modelCount < MAX_ITEMS) {
		if (strcasecmp(ext, "mqo") == 0) loaded = loadMqo(m, (char *)data);
		else if (strcasecmp(ext, "pmd") == 0) loaded = loadPmd(m, &r);
		else if (strcasecmp(ext, "pmx") == 0) loaded = loadPmx(m, &r);
	}
	if (loaded) {
		for (i = 3; i < 7; i++) if (!m->text[i]) m->text[i] = copyString("");
		m->materialVisible = malloc(m->materialCount + 1);
		memset(m->materialVisible, JNI_TRUE, m->materialCount + 1);
		m->ints[7] = m->ints[9] = -1;
		models[modelCount++] = m;
		queueStatus(1);
	}
	else {
		freeModel(m);
		queueStatus(6);
	}
	free(data);
	(*env)->ReleaseStringUTFChars(env, modelName, path);
}

JNI(void, loadNativeMotion)(JNIEnv *env, jclass c, jstring motionName) {
	const char *path = (*env)->GetStringUTFChars(env, motionName, NULL);
	long size = 0, i, bones, skins, cams;
	unsigned char *data = readFile(path, &size);
	Reader r = { data, size, 0, 0 };
	int boneEnd = 0, skinEnd = 0, cameraEnd = 0, frame, status = 7;
	if (data && size >= 30 && strncmp((char *)data, "Vocaloid Motion Data ", 21) == 0) {
		take(&r, 30);
		take(&r, strncmp((char *)data, "Vocaloid Motion Data 0002", 25) == 0 ? 20 : 10);
		bones = readInt(&r, 4);
		for (i = 0; i < bones && !r.failed; i++) {
			take(&r, 15);
			frame = (int)readInt(&r, 4);
			if (frame > boneEnd) boneEnd = frame;
			take(&r, 92);
		}
		skins = readInt(&r, 4);
		for (i = 0; i < skins && !r.failed; i++) {
			take(&r, 15);
			frame = (int)readInt(&r, 4);
			if (frame > skinEnd) skinEnd = frame;
			take(&r, 4);
		}
		cams = r.pos < r.size ? readInt(&r, 4) : 0;
		for (i = 0; i < cams && !r.failed; i++) {
			frame = (int)readInt(&r, 4);
			if (frame > cameraEnd) cameraEnd = frame;
			take(&r, 57);
		}
		if (r.failed) status = 7;
		else if (bones > 0 || skins > 0) {
			if (bones > 0) addTrack(motions, &motionCount, path, boneEnd);
			if (skins > 0) addTrack(morphs, &morphCount, path, skinEnd);
			status = 2;
		}
		else if (cams > 0) {
			addTrack(cameras, &cameraCount, path, cameraEnd);
			status = 4;
		}
	}
	queueStatus(status);
	free(data);
	(*env)->ReleaseStringUTFChars(env, motionName, path);
}

JNI(void, loadNativePose)(JNIEnv *env, jclass c, jstring poseName) {
	const char *path = (*env)->GetStringUTFChars(env, poseName, NULL);
	long size = 0;
	unsigned char *data = readFile(path, &size);
	if (data && strncmp((char *)data, "Vocaloid Pose Data file", 23) == 0 && poseCount < MAX_ITEMS) {
		addTrack(poses, &poseCount, path, 0);
		queueStatus(3);
	}
	else queueStatus(8);
	free(data);
	(*env)->ReleaseStringUTFChars(env, poseName, path);
}

static unsigned long crc32Of(const unsigned char *p, size_t n, unsigned long crc) {
	size_t i;
	int k;
	crc = ~crc & 0xffffffffUL;
	for (i = 0; i < n; i++) {
		crc ^= p[i];
		for (k = 0; k < 8; k++) crc = (crc >> 1) ^ (0xEDB88320UL & (0UL - (crc & 1)));
	}
	return ~crc & 0xffffffffUL;
}

static void put32(unsigned char *p, unsigned long v) {
	p[0] = v >> 24; p[1] = v >> 16; p[2] = v >> 8; p[3] = v;
}

static void writeChunk(FILE *f, const char *type, const unsigned char *data, size_t len) {
	unsigned char head[8], tail[4];
	put32(head, len);
	memcpy(head + 4, type, 4);
	put32(tail, crc32Of(data, len, crc32Of(head + 4, 4, 0)));
	fwrite(head, 1, 8, f);
	fwrite(data, 1, len, f);
	fwrite(tail, 1, 4, f);
}

/* An RGBA PNG of the surface size filled with the background colour, deflated as stored blocks. */
static int writeCapture(const char *path) {
	static const unsigned char signature[8] = { 137, 'P', 'N', 'G', 13, 10, 26, 10 };
	size_t row = (size_t)surfaceWidth * 4 + 1, raw = row * surfaceHeight, blocks = raw / 65535 + 1, i, pos = 0;
	unsigned char *pixels = malloc(raw), *z = malloc(raw + blocks * 5 + 6), *out = z, header[13];
	unsigned long a = 1, b = 0;
	FILE *f = fopen(path, "wb");
	int x, y, k;
	if (!f) { free(pixels); free(z); return 0; }
	for (y = 0; y < surfaceHeight; y++) {
		pixels[y * row] = 0;
		for (x = 0; x < surfaceWidth; x++)
			for (k = 0; k < 4; k++) {
				float v = background[k] < 0 ? 0 : background[k] > 1 ? 1 : background[k];
				pixels[y * row + 1 + x * 4 + k] = (unsigned char)(v * 255.0f + 0.5f);
			}
	}
	*out++ = 0x78; *out++ = 0x01;
	for (i = 0; i < blocks; i++) {
		size_t len = raw - pos > 65535 ? 65535 : raw - pos;
		*out++ = i == blocks - 1;
		*out++ = len & 0xff; *out++ = len >> 8; *out++ = ~len & 0xff; *out++ = (~len >> 8) & 0xff;
		memcpy(out, pixels + pos, len);
		out += len;
		pos += len;
	}
	for (i = 0; i < raw; i++) { a = (a + pixels[i]) % 65521; b = (b + a) % 65521; }
	put32(out, (b << 16) | a);
	out += 4;
	put32(header, surfaceWidth);
	put32(header + 4, surfaceHeight);
	header[8] = 8; header[9] = 6; header[10] = header[11] = header[12] = 0;
	fwrite(signature, 1, 8, f);
	writeChunk(f, "IHDR", header, 13);
	writeChunk(f, "IDAT", z, out - z);
	writeChunk(f, "IEND", NULL, 0);
	fclose(f);
	free(pixels);
	free(z);
	return 1;
}

JNI(void, saveNativeCapture)(JNIEnv *env, jclass c, jstring captureName) {
	const char *path = (*env)->GetStringUTFChars(env, captureName, NULL);
	capturePending = writeCapture(path);
	(*env)->ReleaseStringUTFChars(env, captureName, path);
}

JNI(jint, onNativeDrawFrame)(JNIEnv *env, jclass c) {
	unsigned int result = 0;
	if (statusHead != statusTail) {
		result = statusQueue[statusHead];
		statusHead = (statusHead + 1) % 64;
	}
	if (capturePending) {
		result |= CAPTURE_COMPLETED;
		capturePending = 0;
	}
	return (jint)result;
}

JNI(void, onNativeSurfaceChanged)(JNIEnv *env, jclass c, jint w, jint h) {
	surfaceWidth = w > 0 ? w : 1;
	surfaceHeight = h > 0 ? h : 1;
}
JNI(void, onNativeSurfaceCreated)(JNIEnv *env, jclass c) {}
JNI(jint, onNativeUpdateFrame)(JNIEnv *env, jclass c) { return 0; }

JNI(jboolean, nativeGetBoolInfo)(JNIEnv *env, jclass c, jint type, jint index, jint sub, jint info) {
	ModelState *m = model(index);
	if (type == 0 && info >= 0 && info < 16) return contextBools[info];
	if (type == 1 && m && info == 8 && sub >= 0 && sub < MAX_ITEMS) return m->poseApplied[sub];
	if (type == 2 && m && sub >= 0 && sub < m->objectCount) return m->objectVisible[sub];
	if (type == 3 && m && sub >= 0 && sub < m->materialCount) return m->materialVisible[sub];
	return JNI_FALSE;
}

JNI(jfloat, nativeGetFloatInfo)(JNIEnv *env, jclass c, jint type, jint index, jint sub, jint info) {
	return type == 0 && info >= 0 && info < 16 ? contextFloats[info] : 0.0f;
}

JNI(jstring, nativeGetStringInfo)(JNIEnv *env, jclass c, jint type, jint index, jint sub, jint info) {
	ModelState *m = model(index);
	Track *t = track(type, index);
	if (type == 1 && m && info == 0) return (*env)->NewStringUTF(env, m->type);
	if (type == 1 && m && info >= 3 && info < 7) return (*env)->NewStringUTF(env, m->text[info]);
	if (type == 2 && m && sub >= 0 && sub < m->objectCount) return (*env)->NewStringUTF(env, m->objectNames[sub]);
	if (t && info == 0) return (*env)->NewStringUTF(env, t->name);
	return (*env)->NewStringUTF(env, "");
}

JNI(jint, nativeGetIntInfo)(JNIEnv *env, jclass c, jint type, jint index, jint sub, jint info) {
	ModelState *m = model(index);
	Track *t = track(type, index);
	if (type == 0) {
		switch (info) {
		case 0: return modelCount;
		case 1: return motionCount;
		case 2: return cameraCount;
		case 10: return poseCount;
		case 13: return morphCount;
		}
		return info >= 0 && info < 16 ? contextInts[info] : 0;
	}
	if (type == 1 && m) {
		if (info == 1) return m->objectCount;
		if (info == 2) return m->materialCount;
		if (info >= 0 && info < 10) return m->ints[info];
	}
	if (t && info == 1) return t->endFrame;
	return 0;
}

JNI(void, nativeSetBoolInfo)(JNIEnv *env, jclass c, jint type, jint index, jint sub, jint info, jboolean value) {
	ModelState *m = model(index);
	if (type == 0 && info >= 0 && info < 16) contextBools[info] = value;
	if (type == 1 && m && info == 8 && sub >= 0 && sub < MAX_ITEMS) m->poseApplied[sub] = value;
	if (type == 2 && m && sub >= 0 && sub < m->objectCount) m->objectVisible[sub] = value;
	if (type == 3 && m && sub >= 0 && sub < m->materialCount) m->materialVisible[sub] = value;
}

JNI(void, nativeSetFloatInfo)(JNIEnv *env, jclass c, jint type, jint index, jint sub, jint info, jfloat value) {
	if (type == 0 && info >= 0 && info < 16) contextFloats[info] = value;
}

JNI(void, nativeSetIntInfo)(JNIEnv *env, jclass c, jint type, jint index, jint sub, jint info, jint value) {
	ModelState *m = model(index);
	if (type == 0 && info >= 0 && info < 16) contextInts[info] = value;
	if (type == 1 && m && info >= 0 && info < 10) m->ints[info] = value;
}

JNI(void, nativeSetTouchPosition)(JNIEnv *env, jclass c, jfloat x, jfloat y, jfloat z) {
	touchPosition[0] = x; touchPosition[1] = y; touchPosition[2] = z;
}
JNI(void, nativeSetTouchRotate)(JNIEnv *env, jclass c, jfloat x, jfloat y) {
	touchRotate[0] = x; touchRotate[1] = y;
}
JNI(void, nativeUpdateMotionFrame)(JNIEnv *env, jclass c, jboolean play, jboolean repeat, jint frame, jfloat previewStep, jfloat currentStep, jboolean updated) {
	motionFrame.play = play; motionFrame.repeat = repeat; motionFrame.frame = frame;
	motionFrame.previewStep = previewStep; motionFrame.currentStep = currentStep; motionFrame.updated = updated;
}
JNI(void, nativeSetBackgroundColor)(JNIEnv *env, jclass c, jfloat r, jfloat g, jfloat b, jfloat a) {
	background[0] = r; background[1] = g; background[2] = b; background[3] = a;
}
JNI(void, nativeSetLightPosition)(JNIEnv *env, jclass c, jfloat x, jfloat y, jfloat z) {
	lightPosition[0] = x; lightPosition[1] = y; lightPosition[2] = z;
}
JNI(void, nativeSetLightAmbient)(JNIEnv *env, jclass c, jfloat r, jfloat g, jfloat b) {
	lightAmbient[0] = r; lightAmbient[1] = g; lightAmbient[2] = b;
}
JNI(void, nativeSetLightDiffuse)(JNIEnv *env, jclass c, jfloat r, jfloat g, jfloat b) {
	lightDiffuse[0] = r; lightDiffuse[1] = g; lightDiffuse[2] = b;
}
JNI(void, nativeSetLightSpecular)(JNIEnv *env, jclass c, jfloat r, jfloat g, jfloat b) {
	lightSpecular[0] = r; lightSpecular[1] = g; lightSpecular[2] = b;
}
JNI(void, nativeSetAxisVisible)(JNIEnv *env, jclass c, jboolean v) { axisVisible = v; }
JNI(void, nativeSetMeshXYVisible)(JNIEnv *env, jclass c, jboolean v) { meshXYVisible = v; }
JNI(void, nativeSetMeshYZVisible)(JNIEnv *env, jclass c, jboolean v) { meshYZVisible = v; }
JNI(void, nativeSetMeshZXVisible)(JNIEnv *env, jclass c, jboolean v) { meshZXVisible = v; }

JNI(void, nativeDeleteModelMotion)(JNIEnv *env, jclass c, jint index) { removeTrack(motions, &motionCount, index); }
JNI(void, nativeDeleteModelPose)(JNIEnv *env, jclass c, jint index) { removeTrack(poses, &poseCount, index); }
JNI(void, nativeDeleteMorph)(JNIEnv *env, jclass c, jint index) { removeTrack(morphs, &morphCount, index); }
JNI(void, nativeDeleteCameraMotion)(JNIEnv *env, jclass c, jint index) { removeTrack(cameras, &cameraCount, index); }
JNI(void, nativeDeleteModel)(JNIEnv *env, jclass c, jint index) {
	if (index < 0 || index >= modelCount) return;
	freeModel(models[index]);
	memmove(models + index, models + index + 1, (modelCount - index - 1) * sizeof(ModelState *));
	modelCount--;
}

/*
 * Called when the activity is destroyed. The scene stays, as the Java side keeps its models and
 * motions for the next activity; what was pending for the closed surface is dropped.
 */
JNI(void, releaseMetasequoia)(JNIEnv *env, jclass c) {
	statusHead = statusTail = 0;
	capturePending = 0;
}
