/*
 * Checks LanguageXmlParser.parseLanguages, which reads language entries from an XML stream into
 * CellLabels, or returns null when the XML is malformed or an id is not a number. parse() feeds a
 * string to it as UTF-8 bytes.
 */
package com.pririlia.connect.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pririlia.connect.board.CellLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanguageXmlParserTest {

    private static List<CellLabel> parse(String xml) {
        return LanguageXmlParser.parseLanguages(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void readsTheLanguagesOrGivesNullForABadFile() throws Exception {
        List<CellLabel> shipped = LanguageXmlParser.parseLanguages(
                RuntimeEnvironment.getApplication().getAssets().open("supported_languages.xml"));
        assertEquals("[English : English, French : Français]", shipped.toString());
        assertEquals("fr", shipped.get(1).getIsoCode());

        // The element name is matched whatever its case, as LANGUAGE shows.
        List<CellLabel> one = parse("<languages><LANGUAGE><language_id>4</language_id>"
                + "<language_in_english>German</language_in_english><translated_language>Deutsch</translated_language>"
                + "<language_iso_code>de</language_iso_code></LANGUAGE></languages>");
        assertEquals("[German : Deutsch]", one.toString());
        assertEquals("de", one.get(0).getIsoCode());

        // A reference splits the text into chunks; the whole text is kept.
        assertEquals("[Portuguese : Português]", parse("<languages><language><language_id>5</language_id>"
                + "<language_in_english>Portuguese</language_in_english>"
                + "<translated_language>Portugu&#234;s</translated_language></language></languages>").toString());

        // The language element is never closed, so the document is malformed.
        assertNull(parse("<languages><language><language_id>1</language_id></languages>"));
        // A non-numeric id rejects the whole file, not just the entry.
        assertNull(parse("<languages><language><language_id>one</language_id></language></languages>"));
    }
}
