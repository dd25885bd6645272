/*
 * Builds a fixed in-memory list of ten FormulaObject entries when constructed and hands them out
 * either by list position or as the whole list. The constructor runs initializeData, which creates
 * the list and appends each entry through addFormulaWithName in id order 1 to 10. Because of that
 * order, an entry's position is always its id minus one.
 */
package lamar.ie.engeconjeopardy;

import java.util.ArrayList;
import java.util.List;

public class FormulaDataController {

	private List<FormulaObject> _masterFormulaList;

	public FormulaDataController( ) {
		initializeData();
	}
	/** method to add each FormulaObject to _masterFormulaList,
	 * 	complete with values for each field
	 */
	private void initializeData() {
		// The list is created here, so it exists only once the constructor has called
		// initializeData.
		_masterFormulaList = new ArrayList<FormulaObject>();
		
		// Entries are appended in id order, so the one with id 1 sits at position 0 and the one
		// with id 10 at position 9.
		addFormulaWithName ("Given P, Find F","Present Worth:","Future Worth:","(F/P,i%,n)",1);
		addFormulaWithName ("Given F, Find P","Future Worth:","Present Worth:","(P/F,i%,n)",2);
		addFormulaWithName ("Given A, Find P","Annuity:","Present Worth:","(P/A,i%,n)",3);
		addFormulaWithName ("Given P, Find A","Present Worth:","Annuity:","(A/P,i%,n)",4);
		addFormulaWithName ("Given A, Find F","Annuity:","Future Worth:","(F/A,i%,n)",5);
		addFormulaWithName ("Given F, Find A","Future Worth:","Annuity:","(A/F,i%,n)",6);
		addFormulaWithName ("Given G, Find P","Gradient:","Present Worth:","(P/G,i%,n)",7);
		addFormulaWithName ("Given G, Find A","Gradient:","Annuity:","(A/G,i%,n)",8);
		addFormulaWithName ("Given A1j, Find P","First Annuity:","Present Worth:","(P/A1j,i%,j%,n)",9);
		addFormulaWithName ("Given A1j, Find F","First Annuity:","Future Worth:","(F/A1j,i%,j%,n)",10);
	} // private void initializeData()

	public FormulaObject getFormula(int myid){
	    // The argument is a zero-based list position, not the stored id: 0 returns the entry with
	    // id 1, and 10 throws IndexOutOfBoundsException.
	    return _masterFormulaList.get(myid);
	  } // public FormulaObject getFormula(int myid)
	
	public List<FormulaObject> getMasterFormulaList() {
		// Returns the field itself, so changes a caller makes to this list change the controller's
		// data.
		return _masterFormulaList;
	}
	
	public int countOfList() {
		return _masterFormulaList.size();
	} // public int countOfList()
	
	private void addFormulaWithName(String inputFormulaName, String inputGiven, String inputToFind,
			  String inputMysymbol, int inputMyid){
		 FormulaObject formula = new FormulaObject(inputFormulaName, inputGiven, inputToFind, inputMysymbol, inputMyid);

		    _masterFormulaList.add(formula);
		  } // private void addFormulaWithName(...)

}
