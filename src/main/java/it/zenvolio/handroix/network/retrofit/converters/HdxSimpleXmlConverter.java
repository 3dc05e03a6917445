/*
 * Retrofit Converter that reads and writes bodies as XML through a Simple XML Serializer, a
 * Persister by default. When reading, the charset comes from the charset parameter of the body's
 * MIME type, else from the encoding attribute in the first 256 bytes of the XML, else UTF-8. The
 * stream is then decoded with that charset and handed to the serializer for the target class.
 * Writing serializes to a string and wraps its UTF-8 bytes in a private TypedOutput that labels
 * them as UTF-8 XML.
 */
package it.zenvolio.handroix.network.retrofit.converters;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class HdxSimpleXmlConverter implements Converter {
    private Serializer serializer;

    private static final int MAX_BUFFER_COUNT = 256;

    private static final Pattern CHARSET = Pattern.compile("\\Wcharset=([^\\s;]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern ENCODING = Pattern.compile("\\Wencoding=\"([^\\s;]+)\"", Pattern.CASE_INSENSITIVE);

    public HdxSimpleXmlConverter() {
        serializer = new Persister();
    }

    public HdxSimpleXmlConverter(Serializer serializer) {
        this.serializer = serializer;
    }

    public static String parseEncoding(final BufferedInputStream stream) throws ConversionException {
        byte[] buffer = new byte[MAX_BUFFER_COUNT];
        String encoding;

        // Without mark support the stream could not be rewound after peeking, so no encoding is
        // reported.
        if (!stream.markSupported()) return "";

        try {
            // Peek at the head of the stream for an XML encoding declaration, then rewind
            stream.mark(MAX_BUFFER_COUNT);
            // Reads at most the marked 256 bytes so reset stays valid; the bytes are decoded as
            // UTF-8 only to find the ASCII declaration. E.g. <?xml version="1.0"
            // encoding="ISO-8859-1"?> yields ISO-8859-1, since the greedy capture backtracks until
            // it ends just before a quote.
            stream.read(buffer, 0, MAX_BUFFER_COUNT);

            String bufferString = new String(buffer, "UTF-8");
            Matcher m = ENCODING.matcher(bufferString);

            encoding = "";
            if (m.find()) {
                encoding = m.group(1).replaceAll("[\"\\\\]", "");
            }

            stream.reset();
        } catch (Exception ex) {
            throw new ConversionException(ex);
        }

        return encoding;
    }

    public static String parseCharset(final String contentType) {
        Matcher m = CHARSET.matcher(contentType);
        if (m.find()) {
            // E.g. text/xml; charset="utf-8" captures "utf-8" with its quotes, and the replaceAll
            // strips quotes and backslashes to leave utf-8.
            return m.group(1).replaceAll("[\"\\\\]", "");
        }

        return "";
    }

    @Override public Object fromBody(TypedInput body, Type type) throws ConversionException {
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(body.in());
        } catch (IOException e) {
            throw new ConversionException(e);
        }

        String charset = "";
        if (body.mimeType() != null) {
            charset = parseCharset(body.mimeType());
        }

        if (charset.isEmpty()) {
            charset = parseEncoding(bufferedInputStream);
            if (charset.isEmpty()) {
                charset = "UTF-8";
            }
        }

        try {
            InputStreamReader reader = new InputStreamReader(bufferedInputStream, charset);
            // An unknown charset name or a Type that is not a Class, such as a parameterized type,
            // fails here and is wrapped in ConversionException.
            return serializer.read((Class<?>) type, reader);
        }
        catch (Exception e) {
            throw new ConversionException(e);
        }
    }

    @Override public TypedOutput toBody(Object object) {
        StringWriter writer = new StringWriter();
        try {
            serializer.write(object, writer);
            return new XmlTypedOutput(writer.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch is treated as impossible; any other
            // serializer failure is logged and toBody returns null.
            throw new AssertionError(e);
        } catch (Exception e) {
            Log.e("HdxSimpleXmlConverter", "[EX]", e);
        }

        return null;
    }

    private static class XmlTypedOutput implements TypedOutput {
        private final byte[] xmlBytes;

        XmlTypedOutput(byte[] xmlBytes) {
            this.xmlBytes = xmlBytes;
        }

        @Override public String fileName() {
            return null;
        }

        @Override public String mimeType() {
            return "application/xml; charset=UTF-8";
        }

        @Override public long length() {
            return xmlBytes.length;
        }

        @Override public void writeTo(OutputStream out) throws IOException {
            out.write(xmlBytes);
        }
    }
}
