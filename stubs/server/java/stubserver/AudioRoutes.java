/*
 * Stand-in for the audio service that the audio component (com.ixririo.audioplay) reads: a
 * column's items (title and audio address) and the audio files they name, each a short generated
 * WAV tone. Part of the stand-in server in stubs/server, not of the app.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static stubserver.StubServer.Req;
import static stubserver.StubServer.str;

class AudioRoutes {
    private final StubServer s;

    private AudioRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        AudioRoutes a = new AudioRoutes(s);
        s.route("audio/GetColumnAudios", a::column);
        s.route("audio/file", a::file);
    }

    /** Query columnId: the column's items as [{title, audioUrl}]; an unknown column has none. */
    private Object column(Req r) {
        JsonObject columns = s.data.getAsJsonObject("audioColumns");
        JsonArray list = new JsonArray();
        for (JsonElement e : columns.has(r.s("columnId")) ? columns.getAsJsonArray(r.s("columnId")) : new JsonArray()) {
            JsonObject item = e.getAsJsonObject();
            list.add(s.json("title", str(item, "title"), "audioUrl", r.base() + "audio/file?id=" + str(item, "id")));
        }
        return list;
    }

    /** Query id: a 0.05 s, 8 kHz, 8-bit mono WAV of a tone, for ids that a column lists; 404 for others. */
    private Object file(Req r) {
        for (JsonElement column : s.data.getAsJsonObject("audioColumns").asMap().values()) {
            for (JsonElement item : column.getAsJsonArray()) {
                if (str(item.getAsJsonObject(), "id").equals(r.s("id"))) {
                    return new StubServer.Raw(200, "audio/wav", wav(400));
                }
            }
        }
        return new StubServer.Raw(404, "text/plain", new byte[0]);
    }

    private static byte[] wav(int samples) {
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) {
            b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return b.array();
    }
}
