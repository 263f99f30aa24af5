package belnevio;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

//Encrypt
public class Encrypt
{	private static Encrypt instance=null;	//Single mode
	private Key key;						//key
	
	//obtain
	public static synchronized Encrypt getInstance()
	{	if (instance==null) instance=new Encrypt();
		return instance;
	}
	
	//constructor
	public Encrypt()
	{	String seed="ENCRYPTION_SEED_PLACEHOLDER";	//Seed of the key
		KeyGenerator keygen=null; 			//Key generator
		try
		{	keygen=KeyGenerator.getInstance("DES");
        	//Initialize the key generator according to the seed
        	SecureRandom random=SecureRandom.getInstance("SHA1PRNG");
        	// The seed is set before any output is drawn, so every start derives the same key;
        	// stored ciphertext only decrypts with that key.
        	random.setSeed(seed.getBytes());
        	keygen.init(random);
        	key=keygen.generateKey(); 
		}
		catch (Exception e) {}
	}
	
	//Encrypt text and convert the ciphertext bytes to hex text (can be placed in XML)
	public String getEncString(String strMing)
	{	String strMi=null;
		try
		{	strMi=byte2hex(getEncCode(strMing.getBytes()));
		}
		catch (Exception e) {}
		// Any failure, including a null argument, returns null rather than throwing.
		return strMi;
	}
	
	//Convert hex text back to bytes and decrypt to plaintext
	public String getDesString(String strMi)
	{	String strMing=null;
		try
		{	strMing=new String(getDesCode(hex2byte(strMi.getBytes())));
		}
		catch (Exception e) {}
		return strMing;
	}
	
	//encryption
	private byte[] getEncCode(byte[] byteS)
	{	byte[] byteFina=null;	//Encrypted ciphertext
		Cipher cipher=null;		//cipher
		try
		{	cipher=Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE,key);
			byteFina=cipher.doFinal(byteS);
		}
		catch (Exception e) {}
		return byteFina;
	}
	
	//decrypt
	private byte[] getDesCode(byte[] byteS)
	{	byte[] byteFina=null;	//Decrypted plaintext
		Cipher cipher=null;		//cipher
		try
		{	cipher=Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE,key);
			byteFina=cipher.doFinal(byteS);
		}
		catch (Exception e) {}
		return byteFina;
	}
	
	//Convert byte code to string
	public String byte2hex(byte[] b)
	{	String hs="";
		String stmp="";
		for (int n=0;n<b.length;n++)
		{	stmp=(Integer.toHexString(b[n]&0XFF));
			if (stmp.length()==1) hs=hs+"0"+stmp;
			else hs=hs+stmp;
		}
		return hs.toUpperCase();
	}
	
	//Convert string to byte code
	public byte[] hex2byte(byte[] b)
	{	byte[] b2=new byte[b.length/2];
		String str="";
		int i=0;
		for (i=0;i<b.length;i+=2)
		{	str=new String(b,i,2);
			b2[i/2]=(byte)Integer.parseInt(str,16);
		}
		return b2;
	}
}
