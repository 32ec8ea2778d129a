/*
 * Builds a cached list of countries, each with its states and their cities, from one of three
 * bundled XML resources picked by the EOPref language setting. parseCountries stores its result in
 * a static field that later calls return unchanged; setCountries replaces that field, and passing
 * null makes the next parseCountries call parse again.
 */
package cn.galsalor.parses;

import cn.galsalor.common.wrapper.EOPref;
import cn.galsalor.region.City;
import cn.galsalor.region.CountryRegion;
import cn.galsalor.region.State;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XMLParseManager {

    /**
     * Shared by both methods; null means nothing has been parsed or set yet.
     */
    private static List<CountryRegion> countries;

    /**
     * @return a object of the country region which created by parsing the xml file in assets folder,
     * each item of the list is a object of data which region & location information.
     */
    public static List<CountryRegion> parseCountries() {

        // The cached list is returned even if the language setting has changed since it was built.
        if (countries != null) {
            return countries;
        }

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        try {
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        Document doc = null;
        try {
            // The comparison is exact and case-sensitive, so a value such as "zh-CN" falls through
            // to the English file.
            if (EOPref.getKeySetLanguage().equals("zh")) {
                // 中文
                doc = builder.parse(XMLParseManager.class.getResourceAsStream("/assets/LocList_hans.xml"));
            } else if (EOPref.getKeySetLanguage().equals("zh-hant")) {
                doc = builder.parse(XMLParseManager.class.getResourceAsStream("/assets/LocList_hant.xml"));
            } else {
                doc = builder.parse(XMLParseManager.class.getResourceAsStream("/assets/LocList_En.xml"));
            }
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // getElementsByTagName matches CountryRegion elements at any depth under the root, in
        // document order.
        NodeList nodeList = doc.getDocumentElement().getElementsByTagName("CountryRegion");
        countries = new ArrayList<>();
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            // Country and city attributes are read without a guard, so each of those elements must
            // carry both Code and Name.
            String countryCode = node.getAttributes().getNamedItem("Code").getNodeValue();
            String countryName = node.getAttributes().getNamedItem("Name").getNodeValue();
            Node child = node.getFirstChild();
            // Stays null when a country has no element children, and that null is passed to
            // CountryRegion; cities behaves the same way for a state.
            List<State> states = null;
            while (null != child) {
                if (child.getNodeType() != Node.ELEMENT_NODE) {
                    child = child.getNextSibling();
                    continue;
                }
                if (states == null) {
                    states = new ArrayList<>();
                }
                // A state missing Name or Code keeps an empty string here, because getNamedItem
                // returns null for an absent attribute and the resulting exception is swallowed.
                String stateName = "";
                String code = "";
                try {
                    stateName = child.getAttributes().getNamedItem("Name").getNodeValue();
                } catch (Exception ignore) {

                }

                try {
                    code = child.getAttributes().getNamedItem("Code").getNodeValue();
                } catch (Exception ignore) {

                }

                NodeList cityNodes = child.getChildNodes();
                List<City> cities = null;

                for (int j = 0; j < cityNodes.getLength(); j++) {
                    Node cityNode = cityNodes.item(j);
                    if (cityNode.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    if (cities == null) {
                        cities = new ArrayList<>();
                    }
                    String cityCode = cityNode.getAttributes().getNamedItem("Code").getNodeValue();
                    String cityName = cityNode.getAttributes().getNamedItem("Name").getNodeValue();
                    cities.add(new City(cityCode, cityName));
                }

                states.add(new State(code, stateName, cities));
                child = child.getNextSibling();
            }
            CountryRegion country = new CountryRegion(countryCode, countryName, states);
            countries.add(country);
        }
        return countries;
    }

    public static void setCountries(List<CountryRegion> countries) {
        XMLParseManager.countries = countries;
    }

}
