/*
 * Native FFT of the visualizer (Game). initFFT(size) builds the twiddle table for a power-of-two
 * size; doFFTClip(size, raw, spectrum) transforms the first size samples of raw and writes, for
 * each bin k below size/2, the DFT magnitude scaled by 1/size and clipped to 0..32767.
 */
#include <math.h>
#include <stdlib.h>
#include "pellario_audioequalizerlite_Game.h"

static int fftSize;
static float *cosTable;
static float *sinTable;

JNIEXPORT void JNICALL Java_pellario_audioequalizerlite_Game_initFFT(JNIEnv *env, jobject obj, jint size)
{
	if (size != fftSize) {
		cosTable = realloc(cosTable, sizeof(float) * (size / 2));
		sinTable = realloc(sinTable, sizeof(float) * (size / 2));
		fftSize = size;
	}
	for (int i = 0; i < size / 2; i++) {
		cosTable[i] = (float) cos(2.0 * M_PI * i / size);
		sinTable[i] = (float) sin(2.0 * M_PI * i / size);
	}
}

JNIEXPORT void JNICALL Java_pellario_audioequalizerlite_Game_doFFTClip(JNIEnv *env, jobject obj,
		jint size, jshortArray rawReal, jshortArray shortSpectrum)
{
	float re[size], im[size];
	jshort samples[size], out[size / 2];

	(*env)->GetShortArrayRegion(env, rawReal, 0, size, samples);
	/* load the samples in bit-reversed order */
	for (int i = 0, j = 0; i < size; i++) {
		re[j] = samples[i];
		im[j] = 0;
		int bit = size >> 1;
		for (; j & bit; bit >>= 1)
			j ^= bit;
		j |= bit;
	}
	/* radix-2 butterflies */
	for (int len = 2; len <= size; len <<= 1) {
		int step = size / len;
		for (int start = 0; start < size; start += len) {
			for (int k = 0; k < len / 2; k++) {
				int a = start + k, b = a + len / 2;
				float wr = cosTable[k * step], wi = -sinTable[k * step];
				float tr = re[b] * wr - im[b] * wi;
				float ti = re[b] * wi + im[b] * wr;
				re[b] = re[a] - tr;
				im[b] = im[a] - ti;
				re[a] += tr;
				im[a] += ti;
			}
		}
	}
	for (int k = 0; k < size / 2; k++) {
		float magnitude = sqrtf(re[k] * re[k] + im[k] * im[k]) / size;
		out[k] = (jshort) (magnitude > 32767.0f ? 32767.0f : magnitude);
	}
	(*env)->SetShortArrayRegion(env, shortSpectrum, 0, size / 2, out);
}
