/*
 * Lets the user pick an image file. It first marks the last, user-file entry in every image menu
 * and opens a dialog at the puzzle/IMAGEDIR folder beside the document. On cancel it restores the
 * previously chosen entry; otherwise it hands the path and name to CopiarImg.
 */
package puzzle.puzzleClasses;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionListener;

final  class fileActionListener implements ActionListener{
	private String type;
	AppletPuzzle applet;
	public fileActionListener(AppletPuzzle applet){
		this.applet=applet;
		type="puzzle/"+applet.getParameter("IMAGEDIR");
	}
	public void actionPerformed(java.awt.event.ActionEvent e){
		int nImgEscolhida = AppletPuzzle.nImgEscolhida;
		for(int k=0;k<AppletPuzzle.numPuzzles;k++){AppletPuzzle.TodasImg[k][AppletPuzzle.TodasImg[0].length-1].setSelected(true);}
		Frame temp = new Frame("File Name"); FileDialog fd=new FileDialog(temp);
		String url = null; String url_string = applet.getDocumentBase().toString();
		int last = url_string.lastIndexOf('/');
		// Drops the first five characters of the document URL, which for a file: URL is the
		// scheme.
		url = url_string.substring(5,last+1)+type+"/";
		fd.setDirectory(url);
		fd.setVisible(true);
		String Name = fd.getFile();
		temp.dispose();
		// getFile returns null when the dialog is cancelled.
		if(Name==null) {for(int k=0;k<AppletPuzzle.numPuzzles;k++){AppletPuzzle.TodasImg[k][nImgEscolhida].setSelected(true);}return;}
		String dir = fd.getDirectory();
		new CopiarImg(dir.concat(Name), Name);
	}
}
