/*
 * Builds the images a grid game is played on: it loads a picture or draws a numbered, dotted or
 * arrowed background, then cuts it into an M by N grid of tiles and keeps each tile with a
 * vertically flipped copy. The static fields bi and bis hold the latest full image and tile array,
 * so each constructor overwrites them for the whole class. W and H are also static and are set by
 * Divide_Img. Inv_BI and Cria_Buff_Img create their images through AppletPuzzle.painelCentral, so
 * that panel must exist before any constructor runs.
 */
package puzzle.puzzleClasses;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import jv.objectGui.PsImage;

//-------------------------------------- Crio os BuffImg's
class Cria_BuffImgs{
	/**
	 * Width and height of the image last passed to Divide_Img, shared by all instances.
	 */
	static int W,H;
	double w,h;
	Graphics2D g2;

	ImageIcon IIcon;

	/**
	 * bis[k][0] is tile k and bis[k][1] is its flipped copy; row 0 is null.
	 */
	static BufferedImage bi,bis[][];

	/*--------------------------------------------------------------------------*/

	//método para converter de Img para BufferedImg
	public static BufferedImage ImgToBuff(Image I, ImageObserver IObs){
		BufferedImage Result=null;
		// If the image size is not yet known, getWidth returns -1 and the BufferedImage
		// constructor throws IllegalArgumentException, so null is returned.
		try{
			Result=new BufferedImage(I.getWidth(IObs),I.getHeight(IObs),BufferedImage.TYPE_INT_RGB);
			Graphics2D g2=Result.createGraphics();
			g2.drawImage(I,0,0,IObs);
		}catch (IllegalArgumentException e){ }
		return(Result);
	}
	public static ImageIcon cropIcon(String caminhoImg, int W, int H){
		BufferedImage image= ImgToBuff(new PsImage(caminhoImg).getImage(),null);
		// Each axis is scaled on its own so the result exactly fills W by H, and the aspect ratio
		// is not kept; for example, 400x200 to 100x100 gives factors 0.25 and 0.5.
		double fEW=(double)W/image.getWidth(), fEH=(double)H/image.getHeight();
		BufferedImage Result=new BufferedImage(W,H,BufferedImage.TYPE_INT_RGB);
		AffineTransform trans = new AffineTransform() ;
		trans.scale(fEW, fEH);
		Graphics2D g2=Result.createGraphics() ;
		g2.fillRect(0, 0, W, H);
		g2.drawImage(image,trans,null);
		ImageIcon img=new ImageIcon();
		img.setImage(Result);
		return(img);
	}
	/**
	 * Same scaling as cropIcon, but it starts from an icon and returns the BufferedImage itself.
	 */
	public static BufferedImage cropIconB2(ImageIcon icon,int W, int H){
		BufferedImage image= ImgToBuff(icon.getImage(),null);
		double fEW=(double)W/image.getWidth(), fEH=(double)H/image.getHeight();
		BufferedImage Result=new BufferedImage(W,H,BufferedImage.TYPE_INT_RGB);
		AffineTransform trans = new AffineTransform() ;
		trans.scale(fEW, fEH);
		Graphics2D g2=Result.createGraphics() ;
		g2.fillRect(0, 0, W, H);
		g2.drawImage(image,trans,null);
		return(Result);
	}
	public static ImageIcon cropIconB(ImageIcon icon,int W, int H){
		BufferedImage image= ImgToBuff(icon.getImage(),null);
		double fEW=(double)W/image.getWidth(), fEH=(double)H/image.getHeight();
		BufferedImage Result=new BufferedImage(W,H,BufferedImage.TYPE_INT_RGB);
		AffineTransform trans = new AffineTransform() ;
		trans.scale(fEW, fEH);
		Graphics2D g2=Result.createGraphics() ;
		g2.fillRect(0, 0, W, H);
		g2.drawImage(image,trans,null);
		ImageIcon img=new ImageIcon();
		img.setImage(Result);
		return(img);
	}
	/*--------------------------------------------------------------------------*/


	public Cria_BuffImgs(String path, int M, int N){
		try{
			IIcon=new ImageIcon(path);
			// Oversized pictures shrink with their aspect ratio kept, first to the height limit
			// and then to the width limit if still too wide. With limits of 800x600, a 1200x900
			// picture becomes 800x600 after the height step alone. The test uses MaxW and MaxH,
			// not the reduced limits, so a picture between the two sizes is left as it is.
			if (IIcon.getIconWidth()>Dados.MaxW || IIcon.getIconHeight()>Dados.MaxH){
				double WI=IIcon.getIconWidth(),HI=IIcon.getIconHeight();
				double W=Dados.MaxW-6,H=Dados.MaxH-50;
				if (HI>H){
					IIcon=cropIconB(IIcon,(int)(H*WI/HI),(int)H);
					WI=IIcon.getIconWidth();
					HI=IIcon.getIconHeight();
				}
				if (WI>W)
					IIcon=cropIconB(IIcon,(int)W,(int)(W*HI/WI));
			}

			bi = ImgToBuff(IIcon.getImage(),IIcon.getImageObserver());
			bis  =Divide_Img(bi,M,N);
		}catch(Exception e){
			System.out.println("Insira uma imagem que no máximo tenha o tamanho de "+(Dados.MaxW-6)+"x"+(Dados.MaxH-50));
		}
	}
	//Cria a BufferedImage onde desenho
	public Cria_BuffImgs(Class c, String path, int M, int N){
		IIcon=Util.createAppletImageIcon(c,path,"");
		bi = ImgToBuff(IIcon.getImage(),IIcon.getImageObserver());
		// Unlike the path constructor, this one crops the top-left corner instead of scaling.
		if (bi.getWidth()>Dados.MaxW-6 || bi.getHeight()>Dados.MaxH-50)
			bi=bi.getSubimage(0,0,Math.min(bi.getWidth(),Dados.MaxW-6),Math.min(bi.getHeight(),Dados.MaxH-50));
		bis=Divide_Img(bi,M,N);
	}
	//Cria a BufferedImage onde desenho
	public Cria_BuffImgs(int Num_ou_Pontos, int M, int N, int[] dim){
		bi=Cria_Buff_Img(Num_ou_Pontos,M,N,dim);
		bis=Divide_Img(bi,M,N);
	}

	/*--------------------------------------------------------------------------*/

	//Divido a imagem em peças e retorno estas peças
	public static BufferedImage[][] Divide_Img(BufferedImage bi,int M,int N){
		// Conta stops at M*N-1, so the bottom-right grid cell is never cut; with M=N=3 there are
		// nine rows and tiles fill rows 1 to 8.
		BufferedImage Result[][]=new BufferedImage[M*N][2];

		W=bi.getWidth();
		H=bi.getHeight();

		int Conta=1;

		//Acerto o primeiro pois não corresponde à Peca (Posição na grelha impossivel)
		Result[0] = null;

		for (int i=0; i<N ; i++)
			for (int j=0; j<M && Conta<M*N; j++,Conta++){
				// Integer division drops leftover pixels, so a width of 803 with M=4 gives
				// 200-pixel tiles covering 800.
				Result[Conta][0] = bi.getSubimage(j*(W/M),i*(H/N),W/M,H/N);
				//Raciocíno: inverto de modo a não complicar mais as contas, depois tenha de inverter a matriz
				Result[Conta][1] = Inv_BI(Result[Conta][0]);
			}
		return(Result);
	}

	/*--------------------------------------------------------------------------*/

	//Inicializo a Imagem onde vou desenhar a acção
	public static BufferedImage ImportImg(String path){
		BufferedImage BI=null;
		File f= new File(path);
		try{
			// ImageIO.read returns null when no reader fits; on IOException a message is printed
			// and null returned.
			BI = ImageIO.read(f);
		}
		catch(IOException e){System.out.print("não encontro a imagem!!");}
		return BI;
	}

	/*--------------------------------------------------------------------------*/

	public static BufferedImage Inv_BI(BufferedImage bi){
		int W=bi.getWidth();
		int H=bi.getHeight();

		AffineTransform trans = new AffineTransform();
		// Translate then scale maps (x,y) to (x,H-y), so a row at y=0 lands at the bottom.
		trans.translate(0,H);
		trans.scale(1,-1);


		BufferedImage Result=(BufferedImage)AppletPuzzle.painelCentral.createImage(W,H);
		Graphics2D g2d=Result.createGraphics();
	    g2d.drawImage(bi,trans,null);



		return(Result);
	}

	/*--------------------------------------------------------------------------*/

	//Cria a imagem de fundo (os pontos)
	public static BufferedImage  Cria_Buff_Img(int num_ou_pts_ou_setas, int M, int N, int[] dim){
		int W=dim[0], H=dim[1];
		// Border thickness is one fifteenth of the smaller cell side; 150-pixel cells give 10.
		double w=W/(double)M,h=H/(double)N;
		int GrossRect=(int)(Math.min(w,h)/15);

		BufferedImage BI=(BufferedImage)AppletPuzzle.painelCentral.createImage(W,H);
		Graphics2D G2D=BI.createGraphics();

		// For 150-pixel cells the font size is (int)(225.0)/3 = 75.
		G2D.setFont(new Font("",Font.PLAIN,(int)(1.5*Math.min(w,h))/3));

		//então pinto o fundo de uma cor
		G2D.setColor(Dados.NumFundo);
		G2D.fillRect(0,0,W,H);

		int Conta=1;


		for (int i=0; i<N ; i++)
			for (int j=0; j<M ; j++){

				// Moves the origin to the cell's top-left corner; the reverse translate below
				// restores it, so each offset is measured from the canvas origin.
				G2D.translate(j*w,i*h);
				G2D.setStroke(new BasicStroke(GrossRect));
				G2D.setColor(Dados.NumLinha);

				G2D.drawRoundRect(GrossRect,GrossRect,(int)(w-2*GrossRect),(int)(h-2*GrossRect),2,2);
				G2D.setColor(Dados.NumPonto);
				// Mode 2 draws arrows, 1 draws dots, and anything else draws the number with a
				// small corner dot; Conta counts from 1 in row-major order.
				if (num_ou_pts_ou_setas==2) Setas(G2D,w,h,Conta);
				else if (num_ou_pts_ou_setas==1) Bolas(G2D,w,h,Conta);
				else{
					 G2D.fillOval(3*GrossRect,3*GrossRect,GrossRect,GrossRect);
					 G2D.setColor(Dados.NumStr);
					 // Centres the number roughly: each digit shifts it left by a quarter of the
					 // font size, and the baseline drops a third of it.
					 G2D.drawString(Util.IntToString(Conta),(int)(w/2-G2D.getFont().getSize()*Util.IntToString(Conta).length()/4),(int)(h/2+G2D.getFont().getSize()/3));
				}
				G2D.translate(-j*w,-i*h);

				Conta++;

			}
		return(BI);
	}



	/**
	 * Even n gives two rows of n/2 dots at h/3 and 2h/3. Odd n gives (n-1)/2 dots at h/4 and 3h/4
	 * plus a centre dot; for n=5, separa is w/3 and i runs 1 to 2, giving 4 dots plus 1.
	 */
	static void Bolas(Graphics2D g2, double w, double h, double n){
		double raio=Math.min(w,h)/30,separa;
		double separa2;

		if (n%2==0){
			separa=w/(n/2+1);
			separa2=h/3;
			for (int i=1; i<n/2+1; i++){
				g2.fillOval((int)(i*separa-raio),(int)(separa2-raio),(int)(2*raio),(int)(2*raio));
				g2.fillOval((int)(i*separa-raio),(int)(2*separa2-raio),(int)(2*raio),(int)(2*raio));
			}
		}else{
			separa=w/(n/2+0.5);
			separa2=h/4;
			for (int i=1; i<n/2+0.5 ; i++){
				g2.fillOval((int)(i*separa-raio),(int)(separa2-raio),(int)(2*raio),(int)(2*raio));
				g2.fillOval((int)(i*separa-raio),(int)(3*separa2-raio),(int)(2*raio),(int)(2*raio));
			}
			g2.fillOval((int)(w/2-raio),(int)(h/2-raio),(int)(2*raio),(int)(2*raio));
		}
	}

	/*------------------------------------------------------------------------------------*/

	static void Setas(Graphics2D g2, double w, double h, double n){

		// Uses the same layout as Bolas, but draws arrows whose size and stroke depend on the
		// simples and prismas flags.
		double raio=Math.min(w,h)/14,separa;
		if (AppletPuzzle.simples) raio=Math.min(w,h)/15;
		else if (AppletPuzzle.prismas) raio=Math.min(w,h)/14;


		float grossura=2;
		if (AppletPuzzle.simples) grossura=(float)2.5;
		else if (AppletPuzzle.prismas) grossura=(float)0.3;


		double separa2;

		if (n%2==0){
			separa=w/(n/2+1);
			separa2=h/3;
			for (int i=1; i<n/2+1; i++){
				  Util.setaOr(g2,i*separa,separa2,raio,grossura);
				  Util.setaOr(g2,i*separa,2*separa2,raio,grossura);
			}
		}else{
			separa=w/(n/2+0.5);
			separa2=h/4;
			for (int i=1; i<n/2+0.5 ; i++){
				Util.setaOr(g2,i*separa,separa2,raio,grossura);
				Util.setaOr(g2,i*separa,3*separa2,raio,grossura);
			}
			Util.setaOr(g2,w/2,h/2,raio,grossura);
		}
	}
}
