// Stand-in for AndroidLame of the outside library "AndroidLame" (com.naman14.androidlame).
// Written for this app from its callers (mylibrary/Mp3Recorder); it is not the library's code.
// MP3 encoding is handed to the pure-Java LAME port jump3r (de.sciss:jump3r). Its modules are wired
// directly, so nothing from javax.sound (absent on Android) is needed.
package com.naman14.androidlame;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

public class AndroidLame {
    private final Lame lame;
    private final LameGlobalFlags gfp;
    private final int channels;

    AndroidLame(LameBuilder builder) {
        lame = new Lame();
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets presets = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();

        lame.setModules(ga, bs, presets, qupvt, qu, vbr, ver, id3, mpg);
        bs.setModules(ga, mpg, ver, vbr);
        id3.setModules(bs, ver);
        presets.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);
        mpg.setModules(intf, common);
        intf.setModules(vbr, common);

        channels = builder.outChannels == 1 ? 1 : 2;
        gfp = lame.lame_init();
        gfp.num_channels = channels;
        gfp.in_samplerate = builder.inSampleRate;
        if (builder.outSampleRate > 0) {
            gfp.out_samplerate = builder.outSampleRate;
        }
        if (channels == 1) {
            gfp.mode = MPEGMode.MONO;
        }
        gfp.brate = builder.outBitrate;
        id3.id3tag_init(gfp);
        gfp.write_id3tag_automatic = false;
        if (lame.lame_init_params(gfp) < 0) {
            throw new IllegalArgumentException("LAME init failed");
        }
    }

    /**
     * Encodes 16-bit PCM samples (per channel) into mp3buf.
     *
     * @return the number of MP3 bytes written to mp3buf
     */
    public int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf) {
        // jump3r takes full-scale 32-bit samples, so each 16-bit sample goes to the high half.
        int[] left = new int[samples];
        int[] right = new int[samples];
        for (int i = 0; i < samples; i++) {
            left[i] = buffer_l[i] << 16;
            right[i] = (channels == 1 ? buffer_l[i] : buffer_r[i]) << 16;
        }
        return lame.lame_encode_buffer_int(gfp, left, right, samples, mp3buf, 0, mp3buf.length);
    }

    /**
     * Writes the frames still held by the encoder into mp3buf.
     *
     * @return the number of MP3 bytes written to mp3buf
     */
    public int flush(byte[] mp3buf) {
        return lame.lame_encode_flush(gfp, mp3buf, 0, mp3buf.length);
    }

    public void close() {
        lame.lame_close(gfp);
    }
}
