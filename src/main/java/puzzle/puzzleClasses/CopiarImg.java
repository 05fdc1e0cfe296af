package puzzle.puzzleClasses;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Checks that a path loads as an image with a positive size, then makes it the puzzle image;
 * otherwise shows an error and restores the previous selection.
 */
class CopiarImg {

	public CopiarImg(String path, String nomeImg) {
		try{
			ImageIcon IIcon = new ImageIcon(path);
						
			System.out.println("Imagem: "+IIcon.getDescription()+" "+IIcon.getIconWidth()+"x"+IIcon.getIconHeight());
			// ImageIcon reports a size of -1 for a file it cannot load, so this size test is what
			// rejects non-images.
			if (IIcon.getIconHeight() > 0 && IIcon.getIconWidth() > 0) {
				ok(nomeImg, path, IIcon);
			}
			else {
				naoOk();
				System.out.println("error- you must select an image file");
			}
		}catch(Exception e){
			naoOk();
			System.out.println("error: you must select an image file");
		}
	}
	
	public static void escrever(String name) {
		// Writes a timestamp to name + ".txt", appending it between newlines if the file exists,
		// or creating the file with the timestamp alone.
		String file=name+".txt";
		File test = new File (file);
		//Creating an Calendar Object Containing the Data
		//It will be used to show time in output
		
		GregorianCalendar calendar = new GregorianCalendar ();
		String text=" "+calendar.getTime();
		// This if tests if the output file exists
		//if it exists the text is appended to the file
		if(test.exists() == true){ 
			System.out.println("Output File Already Exists Adding New Output To File");
			//This try-catch block will create a file writer
			//in a file already existing
			//To represent a new line in a file "\n" will
			//be used.
			try{
				FileWriter fileWriter = new FileWriter(file, true);
				fileWriter.write("\n"+text+"\n");
				fileWriter.close();
				System.out.println("File Written!");
			}catch (IOException bah){
				System.out.println("WARNING: Could Not Append File Output");
			}
		}
		//This else part creates a new file with the
		//given name
		else {
			OutputStream out;
			try {
				out = new FileOutputStream(file);
				byte output[] = text.getBytes();
				try {
					out.write(output);
					out.close();
				} catch (IOException ex) {
					System.out.println("WARNING: Could Not Write File");
				}
			} catch (FileNotFoundException ex) {
				System.out.println("WARNING: File could not be created");
			}
		}
	}
	
	
    /**
     * Método chamado quando o ficheiro do path indicado é uma imagem válida;
     * escolhe-a para o puzzle.
     */
		public static void ok(String nomeImg, String path, ImageIcon IIcon) {
			
			// Guarda o path da imagem escolhida
			AppletPuzzle.selected = path; 
			try {
				// The path is stored before this test, so it stays set even when the image is
				// rejected.
				if ( IIcon.getIconHeight() > 0 && IIcon.getIconWidth() > 0) {
					// The chosen index is the last slot of TodasImg[0], the one BotSolucao tests
					// to show the user image.
					AppletPuzzle.nImgEscolhida = AppletPuzzle.TodasImg[0].length - 1;
					
					// These flags make Puzzle2D rebuild its buffer on the next paint; both puzzles
					// are repainted.
					Puzzle2D.inicioApplet = true;
					Puzzle2D.cria = true;
					// Vai criar o buff com a imagem selected que é nImgEscolhida.
					AppletPuzzle.puzzle_2[0].repaint();
					AppletPuzzle.puzzle_2[1].repaint();
					
				} else
					CopiarImg.naoOkSimples();
			} catch (NullPointerException error) {
				CopiarImg.naoOk();
				System.out.println("error- you must select an image file.");
			}
		}

	

	/**
	 * Método que redesenha os puzzles e repõe a seleção da imagem escolhida.
	 */
	public static void naoOkSimples() {
		Puzzle2D.inicioApplet = true;
		Puzzle2D.cria=true;
		AppletPuzzle.puzzle_2[0].repaint();
		Puzzle2D.inicioApplet = true;
		AppletPuzzle.puzzle_2[1].repaint();
		// Repor a seleção da imagem escolhida
		for (int k = 0; k < AppletPuzzle.numPuzzles; k++) {
			// Reselects entry nImgEscolhida in each of the numPuzzles lists; TodasImg needs at
			// least numPuzzles rows.
			AppletPuzzle.TodasImg[k][AppletPuzzle.nImgEscolhida]
					.setSelected(true);
		}
	}

	/**
	 * Método que informa que não pode verificar o path nas opções do copy img.
	 */
	public static void naoOk() {
		// The dialog is modal, so the redraw and reselection run only after it is closed.
		JOptionPane.showMessageDialog(AppletPuzzle.m_frame,
				"Erro", "Erro",
				JOptionPane.INFORMATION_MESSAGE);
		naoOkSimples();
	}

}
