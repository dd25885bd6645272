/*
 * Holds the labels for one interest-factor formula and computes that factor applied to a given
 * amount. An object is built either from explicit values or from an id 1 to 10, which fills the
 * labels from a table. The id then picks the formula: ids 1 to 8 in the three-argument findValue,
 * ids 9 and 10 in the four-argument one, and any other id returns 0. findRates fills a list of
 * factors per year, and it needs the list that only the id constructor creates, and only for id 0.
 */
package lamar.ie.engeconjeopardy;

import java.util.ArrayList;
import java.util.List;

public class FormulaObject {
	static final int MAX_COLUMN = 8;
private int _myid;
private String _given;
private String _toFind;
private String _name;
private String _mysymbol;
private List<Double> _rates;

/**
 * _rates stays null here, so findRates and getRates have no list to work on for objects built this
 * way.
 */
public FormulaObject(String name, String given, String toFind, String mysymbol, int myid) {
	_myid = myid;
	_name = name;
	_given = given;
	_toFind = toFind;
	_mysymbol = mysymbol;
	_rates = null;
}

public FormulaObject(int myid) {
	_myid = myid;
	// An id outside 1 to 10, including 0, matches no case and leaves every label null.
	switch (myid) {
		case 1: _name = "F Given P";
				_given = "Present Worth (P):";
				_toFind = "Future Worth (F):";
				_mysymbol = "(F|P,i%,n)";
				break;
		case 2: _name = "P Given F";
				_given = "Future Worth (F):";
				_toFind = "Present Worth (P):";
				_mysymbol = "(P|F,i%,n)";
				break;
		case 3: _name = "P Given A";
				_given = "Annuity (A):";
				_toFind = "Present Worth (P):";
				_mysymbol = "(P|A,i%,n)";
				break;
		case 4: _name = "A Given P";
				_given = "Present Worth (P):";
				_toFind = "Annuity (A):";
				_mysymbol = "(A|P,i%,n)";
				break;
		case 5: _name = "F Given A";
				_given = "Annuity (A):";
				_toFind = "Future Worth (F):";
				_mysymbol = "(F|A,i%,n)";
				break;
		case 6: _name = "A Given F";
				_given = "Future Worth (F):";
				_toFind = "Annuity (A):";
				_mysymbol = "(A|F,i%,n)";
				break;
		case 7: _name = "P Given G";
				_given = "Gradient (G):";
				_toFind = "Present Worth (P):";
				_mysymbol = "(P|G,i%,n)";
				break;
		case 8: _name = "A Given G";
				_given = "Gradient (G):";
				_toFind = "Annuity (A):";
				_mysymbol = "(A|G,i%,n)";
				break;
		case 9: _name = "P Given A1j";
				_given = "First Annuity (A1,j):";
				_toFind = "Present Worth (P):";
				_mysymbol = "(P|A,i%,j%,n)";
				break;
		case 10: _name = "F Given A1j";
				_given = "First Annuity (A1,j):";
				_toFind = "Future Worth (F):";
				_mysymbol = "(F|A,i%,j%,n)";
				break;
	}
	_rates = null;

	// Only id 0 gets a rate list, which both findRates methods clear and fill.
	if (myid == 0)
		_rates = new ArrayList<Double>();
}

public int getId() {
	return _myid;
} // public int getId()

public String getName() {
	return _name;
} // public String getName()

/**
 * @return the _given
 */
public String getGiven() {
	return _given;
}

public String getToFind() {
	return _toFind;
}

public String getSymbol() {
	return _mysymbol;
}

public double findValue(double interestRate, double year, double givenValue) {
	double value = 0;
	
	// The rate arrives as a percent: 3 becomes 0.03.
	double rate = interestRate * 0.01;
	
	// With i = 3% and n = 10, temp is about 1.3439, so case 1 turns 100 into about 134.39.
	double temp = Math.pow(1+rate, year); // (1+i)^n
	switch (_myid) {
		case 1: // (F|P,i%,n)
			value = temp * givenValue;
			break;
		case 2: // (P|F,i%,n)
			value = givenValue / temp;
			break;
		case 3: // (P|A,i%,n)
			// With a zero rate, temp is 1, so this case and the others that divide by rate or by
			// temp-1 evaluate 0/0 and yield NaN.
			value = (temp-1) * givenValue / temp /rate;
			break;
		case 4: // (A|P,i%,n)
			value = givenValue * temp * rate / (temp-1);
			break;
		case 5: // (F|A,i%,n)
			value = (temp-1) * givenValue / rate;
			break;
		case 6: // (A|F,i%,n)
			value = givenValue * rate / (temp-1);
			break;
		case 7: // (P|G,i%,n)
			// This is the gradient present-worth factor (1 - (1+n·i)/(1+i)^n)/i² applied to G.
			value = (1 - (1 + year*rate)/temp) * givenValue/rate/rate;
			break;
		case 8: // (A|G,i%,n)
			value = givenValue * ((temp-1 - year*rate)/rate/(temp-1));
			break; 
	}
	
	return value;
}

public double findValue(double interestRate, double interestRateJ, double year, double givenValue) {
	double value = 0;
	
	double rate = interestRate * 0.01;
	double rateJ = interestRateJ * 0.01;

	double temp = Math.pow(1+rate, year); // (1+i)^n
	double tempJ = Math.pow(1+rateJ, year); // (1+j)^n
	switch (_myid) {
		case 9: // (P|A,i%,j%,n)
			// If i and j differ by more than 0.0001 percentage points, the geometric formula is
			// used. Otherwise rate minus rateJ is near zero, so the equal-rate form n·A1/(1+i) is
			// used. Example: i = 3, j = 2, n = 10, A1 = 100 gives (1 - 1.21899/1.34392)·100/0.01,
			// about 929.54.
			if (Math.abs(interestRate - interestRateJ) > 0.0001)
				value = (1 - tempJ / temp) * givenValue / (rate - rateJ);
			else
				value = year * givenValue / (1 + rate);
			break;
		case 10: // (F|A,i%,j%,n)
			// Each F here is the matching P times (1+i)^n, in both the unequal and equal-rate
			// forms.
			if (Math.abs(interestRate - interestRateJ) > 0.0001)
				value = (temp - tempJ) * givenValue / (rate - rateJ);
			else
				value = year * givenValue * temp / (1 + rate);
			break;
	}
	
	return value;
}

/**
 * Clears the list, then appends eight factors for each year count from 1 to year. Factor k for
 * year n sits at index (n-1)·8 + k, where k runs from 0 for F|P to 7 for A|G; a year of 0 leaves
 * the list empty.
 */
public void findRates(double interestRate, int year) {
	_rates.clear();
	double rate = interestRate * 0.01;
	
	for (int i = 0; i < year; i++) {
        // i+1 is the year count, so the first group of eight is for one year.
        double temp = Math.pow(1+rate, i+1); // (1+i)^n
        _rates.add(temp); 								// (F|P,i%,n)
        _rates.add(1/temp); 							// (P|F,i%,n)
        _rates.add((temp-1)/temp/rate);					// (P|A,i%,n)
        _rates.add(temp * rate/(temp-1));				// (A|P,i%,n)
        _rates.add((temp-1)/rate);						// (F|A,i%,n)
        _rates.add(rate/(temp-1));						// (A|F,i%,n)
        _rates.add((1-((i+1)*rate + 1)/temp)/rate/rate);// (P|G,i%,n)
        _rates.add((temp-1 - (i+1)*rate)/rate/(temp-1));// (A|G,i%,n)    
    }
}

// Given A1,j
public void findRates(double interestRate, double interestRateJ, int year) {
	// Two values are appended per year, P first and then F, so year n's P factor is at index
	// (n-1)·2.
	_rates.clear();
	double rate = interestRate * 0.01;
	double rateJ = interestRateJ * 0.01;
	double value;
	
	if (Math.abs(interestRate - interestRateJ) > 0.0001) {
		for (int i = 0; i < year; i++) {
	        double temp = Math.pow(1+rate, i+1);// (1+i)^n
	        value = (1 - Math.pow(1+rateJ, i+1) / temp) / (rate - rateJ);
	        _rates.add(value); 					// (P|A,i%,j%,n)
	        // The F factor is derived from P by multiplying by (1+i)^n, as in the four-argument
	        // findValue.
	        _rates.add(value * temp);			// (F|A,i%,j%,n)
	    }
	} else {	
		for (int i = 0; i < year; i++) {
	        double temp = Math.pow(1+rate, i+1);// (1+i)^n
	        value = (i+1) / (1 + rate);
	        _rates.add(value); 					// (P|A,i%,j%,n)
	        _rates.add(value * temp);			// (F|A,i%,j%,n)
	    }
	}
}
/**
 * @return the _rates
 */
public List<Double> getRates() {
	// Returns the list itself, which is null unless the object was built with id 0.
	return _rates;
}
	
}
