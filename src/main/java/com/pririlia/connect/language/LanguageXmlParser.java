package com.pririlia.connect.language;

import android.util.Log;

import com.pririlia.connect.board.CellLabel;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Parses the supported languages XML into a list of languages.
 * Returns null when parsing fails.
 */

public class LanguageXmlParser {

	/**
	 * Returns null, not a partial list, if anything fails during parsing; the stream is not closed
	 * here.
	 */
	public static List<CellLabel> parseLanguages(InputStream inputStream) {

		List<CellLabel> languageList = null;

		try {
			// get an instance of SAXParser; the handler matches local names, which SAX reports only
			// with namespace processing on (Android's parser has it on, the JVM's is told so here)
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			// get reader
			XMLReader reader = parser.getXMLReader();
			// Turning off external entities keeps the parser from resolving outside references; if
			// unsupported, parsing goes on with the reader's defaults.
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException ignored) {
				// the reader does not support switching these features
			}
			LanguageSaxHandler handler = new LanguageSaxHandler();
			reader.setContentHandler(handler);
			reader.parse(new InputSource(inputStream));
			languageList = handler.getLanguages();
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);

			Log.v("App.Log", "SupportedLanguagesSAXXMLParser: parse() failed");

		}

		return languageList;

	}
}
